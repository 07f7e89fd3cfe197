package gestures;

import android.gesture.Gesture;

/**
 * Told by the gesture helper's modes what a drawn gesture led to: a state (10 first drawing of a
 * new gesture taken, 20 the stored gesture accepted before a new one is drawn, 30 matched or
 * confirmed) or a refused gesture.
 */
public interface GestureListener {
    /**
     * For state 30 of a new gesture, this is the first drawing, which is the one to keep.
     */
    void onGesturePerformed(Gesture gesture, int state);

    void onGestureMismatch();
}
