package raldezo.timepassword;

import app.ui.AppCallbacks;

import android.view.View;

import androidx.fragment.app.I_2;

/**
 * Action 0 opens the hint dialog. Every other value shows a new PinEntryFragment.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int action;

    public final TimePatternFragment fragment;

    public NavigationClickListener(TimePatternFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                HintDialogFragment dialog = new HintDialogFragment();
                I_2 fragmentHost = fragment.T();
                dialog.H0(fragmentHost, null);
                break;
            default:
                AppCallbacks navigator = new AppCallbacks(fragment.x0());
                navigator.showFragment(false, new PinEntryFragment());
                break;
        }
    }
}
