package matcher;

import android.gesture.Gesture;

import ls.gesture.R;

/**
 * Sets a new gesture: the first drawing is kept (state 10), the second must match it (state 30),
 * otherwise it is refused and the first drawing stays.
 */
public class DefaultGestureMode extends GestureMode {
    public Gesture first;

    public DefaultGestureMode(GestureHelper helper) {
        super(helper);
        helper.message.setText(R.string.gesture_draw_new);
    }

    @Override
    public void onGesture(Gesture gesture) {
        if (first == null) {
            // Only the first drawing is kept; state 10 asks the listener for the second.
            first = gesture;
            helper.message.setText(R.string.gesture_draw_again);
            helper.listener.onGesturePerformed(gesture, 10);
        } else if (GestureHelper.matches(first, gesture)) {
            helper.message.setText(R.string.gesture_saved);
            // The first drawing is reported, not the second, so the kept gesture is the first.
            helper.listener.onGesturePerformed(first, 30);
        } else {
            // The first drawing stays, and every later drawing is compared with it until one
            // matches.
            helper.message.setText(R.string.gesture_mismatch);
            helper.listener.onGestureMismatch();
        }
    }
}
