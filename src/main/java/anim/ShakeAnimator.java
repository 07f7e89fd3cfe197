package anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A short sideways shake, used as "nothing chosen" feedback. The caller starts the animator.
 */
public final class ShakeAnimator {
    private ShakeAnimator() {
    }

    public static ObjectAnimator shake(View view, float distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0, distance, -distance, distance / 2, -distance / 2, 0);
        animator.setDuration(400);
        return animator;
    }
}
