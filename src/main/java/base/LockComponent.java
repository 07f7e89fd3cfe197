package base;

import android.view.ViewGroup;

/**
 * A part of the lock screen that hooks itself onto the lock's root view when made and unhooks in
 * detach (StatusBarOverlay, SystemDialogCloser).
 */
public abstract class LockComponent {
    /**
     * Gets the same lock root view the component hooked onto and takes its hooks off it.
     */
    public abstract void detach(ViewGroup view);
}
