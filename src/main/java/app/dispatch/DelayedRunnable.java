package app.dispatch;

import ls.gesture.AppActivity;

/**
 * Work run once a permission step has been cleared. Kind 19: the granted step was the root ("@"),
 * so the settings home (or the next default screen) becomes the root.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 19 does anything; target must then be an AppActivity or the cast throws.
        if (kind == 19) {
            AppActivity activity = (AppActivity) target;
            new app.ui.AppCallbacks(activity).showFragment(true, activity.createDefaultFragment());
        }
    }
}
