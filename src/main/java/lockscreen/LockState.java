package lockscreen;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The lock screen's state in this process: the lock view being shown, null when none.
 */
public final class LockState {
    private static LockState instance;

    public LockView lockView;

    /**
     * One instance per process, made on the first call.
     */
    public static synchronized LockState get(Context context) {
        if (instance == null) {
            instance = new LockState();
        }
        return instance;
    }

    /** Unlocks: the shown lock view is taken away (reason 2 = swiped off the middle page). */
    public static void unlock(Context context, int reason) {
        LockState state = get(context);
        // Removed only while it has a ViewGroup parent. The reference is cleared anyway, so a
        // second unlock does nothing.
        if (state.lockView != null && state.lockView.getParent() instanceof ViewGroup) {
            ((ViewGroup) state.lockView.getParent()).removeView(state.lockView);
        }
        state.lockView = null;
    }
}
