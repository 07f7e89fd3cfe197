package matcher;

import android.gesture.Gesture;

/**
 * What the gesture helper does with a drawn gesture: set a new one, or check the stored one.
 */
public abstract class GestureMode {
    public final GestureHelper helper;

    public GestureMode(GestureHelper helper) {
        this.helper = helper;
    }

    /**
     * Gets each drawn gesture while this object is the helper's mode.
     */
    public abstract void onGesture(Gesture gesture);
}
