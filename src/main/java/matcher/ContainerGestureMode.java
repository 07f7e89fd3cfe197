package matcher;

import android.gesture.Gesture;

import ls.gesture.R;

/**
 * Checks a drawn gesture against the stored one: state 30 when it matches, refused otherwise.
 */
public class ContainerGestureMode extends GestureMode {
    public ContainerGestureMode(GestureHelper helper) {
        super(helper);
        // Making the mode resets the prompt.
        helper.message.setText(R.string.gesture_draw_current);
    }

    @Override
    public void onGesture(Gesture gesture) {
        if (helper.isStoredGesture(gesture)) {
            // On a mismatch the mode stays as it is, so the next drawing is checked again.
            accepted(gesture);
        } else {
            helper.message.setText(R.string.gesture_wrong);
            helper.listener.onGestureMismatch();
        }
    }

    /**
     * Subclasses change what an accepted gesture leads to; here it is state 30.
     */
    protected void accepted(Gesture gesture) {
        helper.listener.onGesturePerformed(gesture, 30);
    }
}
