package matcher;

import android.gesture.Gesture;

/**
 * Change of the gesture: the stored one is checked first (state 20), then a new one is set as in
 * DefaultGestureMode.
 */
public class OverlayGestureMode extends ContainerGestureMode {
    public OverlayGestureMode(GestureHelper helper) {
        super(helper);
    }

    @Override
    protected void accepted(Gesture gesture) {
        // The mode is switched before the listener runs, so the next gesture is taken as a new
        // one.
        helper.mode = new DefaultGestureMode(helper);
        helper.listener.onGesturePerformed(gesture, 20);
    }
}
