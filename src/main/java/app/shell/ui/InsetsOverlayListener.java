/*
 * Waits for the window insets to report a stable top inset, then adds an empty, non-focusable view
 * to the WindowManager. The view is pinned at the top-left, spans the full width and is exactly
 * that inset tall. The new view is stored on the owning StatusBarOverlay, which drops it on
 * detach. The listener then unregisters itself from the parent, so the view is added only once.
 */
package app.shell.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

/** Adds a view over the status bar area once the top inset is known. */
public final class InsetsOverlayListener implements View.OnApplyWindowInsetsListener {

    public final StatusBarOverlay owner;
    public final ViewGroup parent;

    public InsetsOverlayListener(StatusBarOverlay owner, ViewGroup parent) {
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, final WindowInsets insets) {
        final StatusBarOverlay owner = this.owner;
        int top = insets.getStableInsetTop();
        // A zero top inset leaves the listener registered, so it runs again on the next insets
        // pass.
        if (top > 0) {
            View view = parent;
            Context context = view.getContext();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            lp.format = PixelFormat.TRANSPARENT;
            lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = top;
            lp.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            View overlay = new View(context);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .addView(overlay, lp);
            owner.overlay = overlay;
            // Remove listener to prevent overlay adding again.
            view.setOnApplyWindowInsetsListener(null);
        }
        // The insets are returned unchanged, so they are not consumed.
        return insets;
    }
}
