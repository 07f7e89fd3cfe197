package app.shell.ui;

import android.view.View;
import android.view.ViewGroup;

import util.FileUtils;

/** Holds the view added over the status bar and removes it on detach. */
public final class StatusBarOverlay extends base.LockComponent {

    public View overlay;

    @Override
    public void detach(ViewGroup parent) {
        // Clears the listener as well, so a pending inset pass cannot add an overlay after detach.
        parent.setOnApplyWindowInsetsListener(null);
        if (overlay != null) FileUtils.setAttached(overlay, false);
        overlay = null;
    }
}
