/*
 * Click handler for two buttons of the time pattern screen; an action code passed at construction
 * selects the button.
 */
package raldezo.timepassword;

import app.ui.AppCallbacks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public final class NavigationClickListener implements View.OnClickListener {

    public final int action;

    public final TimePatternFragment fragment;

    public NavigationClickListener(TimePatternFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 opens the hint dialog as a child of the fragment. Any other code shows a new
        // PinEntryFragment through AppCallbacks, which needs the host activity to be an
        // AppCompatActivity, or the cast fails.
        switch (action) {
            case 0:
                HintDialogFragment dialog = new HintDialogFragment();
                FragmentManager fragmentHost = fragment.getChildFragmentManager();
                dialog.show(fragmentHost, null);
                break;
            default:
                AppCallbacks navigator = new AppCallbacks((AppCompatActivity) fragment.requireActivity());
                navigator.showFragment(false, new PinEntryFragment());
                break;
        }
    }
}
