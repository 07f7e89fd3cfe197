package app.clock.settings;

import android.view.View;
import android.view.ViewTreeObserver;

import ls.gesture.R;

/**
 * Waits for the first layout of the clock style screen, whose panel is placed from the laid-out
 * clock parts, then opens the options of the time part once for the fragment.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ClockStyleFragment fragment;
    public final View view;

    public LayoutReadyListener(ClockStyleFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.layoutListenerAdded = true;
        if (fragment.getView() == view) {
            fragment.showDialogForId(R.id.clock_time);
        }
    }
}
