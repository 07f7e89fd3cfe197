package app.intruder;

import android.view.View;

import actions.ClickAction;

import app.ui.AppCallbacks;
import app.util2.Logger;

/**
 * Row clicks of IntruderSettingsFragment: 0 the attempt count picker, 1 the e-mail row shown when
 * the remote value "ii" is empty (this version can't send e-mail: the upgrade prompt, as the home
 * screen does for "tp" = 0), 2 the photo grid.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final IntruderSettingsFragment fragment;
    public final int action;

    public ActionClickListener(final IntruderSettingsFragment fragment, final int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0:
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment's lifecycle.
                new IntruderSettingsFragment.AttemptCountDialog().show(fragment.getChildFragmentManager(), null);
                break;
            case 1:
                Logger.showDialog(fragment, "Please upgrade to the latest version to use this feature.", "Upgrade", new ClickAction(3));
                break;
            // Any action other than 0 and 1 opens the photo grid, not only action 2.
            default:
                new AppCallbacks(fragment.requireActivity()).showFragment(false, new IntruderPhotosFragment());
        }
    }
}
