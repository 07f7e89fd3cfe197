/*
 * While its window lacks focus, it tries every 100 ms to bring the home screen forward or collapse
 * the status bar, for as long as IntruderStore reports locked. Losing focus schedules the first
 * run, and regaining focus or detaching cancels it. Each run reposts itself while locked. On API
 * 31 and above it starts the home activity; below that it collapses the panels and broadcasts
 * ACTION_CLOSE_SYSTEM_DIALOGS.
 */
package app.shell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.intruder.IntruderStore;
import support.ViewUtils;
import app.util2.Logger;

/** Keeps system dialogs and the status bar closed while the window has lost focus. */
public final class SystemDialogCloser extends base.LockComponent implements ViewTreeObserver.OnWindowFocusChangeListener, Runnable {

    public final Handler handler = new Handler();
    public final Context context;
    /**
     * Set on focus loss and after each broadcast, so the first broadcast waits until three seconds
     * after focus was lost.
     */
    public long lastUnfocusTime;

    public SystemDialogCloser(ViewGroup view) {
        view.getViewTreeObserver().addOnWindowFocusChangeListener(this);
        context = view.getContext();
    }

    @Override
    public void detach(ViewGroup view) {
        view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        handler.removeCallbacks(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            handler.removeCallbacks(this);
        } else {
            // Removing first leaves only one pending run when focus is lost repeatedly.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 100);
            lastUnfocusTime = System.currentTimeMillis();
        }
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                context.startActivity(
                        new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_HOME)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                Logger.log(e);
            }
        } else {
            try {
                ViewUtils.invokeCollapsePanels(context.getSystemService("statusbar"));
            } catch (Throwable ignored) {
            }
            // Broadcast at most once every three seconds.
            long now = System.currentTimeMillis();
            if (now - lastUnfocusTime > 3000) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                lastUnfocusTime = now;
            }
        }
        if (IntruderStore.isLocked(context)) {
            handler.postDelayed(this, 100);
        } else {
            handler.removeCallbacks(this);
        }
    }
}
