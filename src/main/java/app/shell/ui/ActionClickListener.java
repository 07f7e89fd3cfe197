/*
 * Opens one of several settings screens on a click, picked by the integer action fixed at
 * construction. Some cases call a static open helper with the host fragment and a numeric code.
 * Others wrap the host's activity in a new AppCallbacks and show a fresh fragment, passing false
 * as the first argument. Case 2 first reads the remote config value "tp" and branches on it, and
 * case 5 reads a stored color before building its picker.
 */
package app.shell.ui;

import common.SettingsStore;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.Logger;
import app.intruder.IntruderStore;

import app.clock.settings.SoundSettingsFragment;
import app.clock.settings.AnimationPickerFragment;
import app.clock.settings.ClockStyleFragment;

import app.wallpapers.search.SearchHomeFragment;

import app.ui.AppCallbacks;
import actions.ClickAction;
import app.util.AppUtils;
import ls.gesture.R;
import pinpad.PinFragment;

import ls.gesture.AppActivity;
import ls.gesture.ColorPickerFragment;
import ls.gesture.GestureSetupFragment;
import ls.gesture.SettingsListFragment;

import raldezo.core.LockerApp;
import raldezo.intruder.IntruderUtils;
import raldezo.timepassword.TimePatternFragment;

public final class ActionClickListener implements View.OnClickListener {

    public final SettingsListFragment host;
    /**
     * Selects the switch branch in onClick: 11, any larger value and any negative value all reach
     * the default case.
     */
    public final int action;

    public ActionClickListener(SettingsListFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Fragment host = this.host;
        switch (this.action) {
            case 0:
                PinFragment.open(host, 20);
                break;
            case 1:
                PinFragment.open(host, 10);
                break;
            case 2:
                // Stays -1 when the config value is missing or is not an integer, so neither
                // branch below runs and the click does nothing.
                int tp = -1;
                String value = AppUtils.getRemoteConfigValue("tp");
                if (value != null) {
                    try {
                        tp = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                    }
                }
                if (tp > 0) {
                    // The cast assumes the host's activity is an AppActivity.
                    AppActivity activity = (AppActivity) host.getActivity();
                    // With a password already set, the gesture fragment built with code 33 is
                    // shown; otherwise TimePatternFragment is shown.
                    if (LockerApp.get(activity).hasPassword(activity)) {
                        new AppCallbacks(activity).showFragment(false, activity.createGestureFragment(33));
                    } else {
                        new AppCallbacks(host.requireActivity()).showFragment(false, new TimePatternFragment());
                    }
                } else if (tp == 0) {
                    Logger.showDialog(
                            host,
                            "Please upgrade to the latest version to use this feature.",
                            "Upgrade",
                            new ClickAction(3));
                }
                break;
            case 3:
                IntruderUtils.launch(host.requireActivity());
                break;
            case 4:
                GestureSetupFragment.open(host, 20);
                break;
            case 5:
                AppCallbacks callbacks = new AppCallbacks(host.requireActivity());
                Context context = v.getContext();
                // The theme's colorPrimary is the fallback when no "ys" value has been stored yet.
                int defaultColor = IntruderStore.resolveColor(context, ls.gesture.R.attr.colorPrimary);
                int color = SettingsStore.open(
                        context,
                        SettingsStore.STORE).getPreferences().getInt(
                                "ys",
                        defaultColor);
                ColorPickerFragment fragment = new ColorPickerFragment();
                // The picker gets the title resource under "t" and the current color under "c".
                AppCallbacks.putArguments(fragment, "t", R.string.settings_pattern_color, "c", color);
                callbacks.showFragment(false, fragment);
                break;
            case 6:
                GestureSetupFragment.open(host, 31);
                break;
            case 7:
                GestureSetupFragment.open(host, 10);
                break;
            case 8:
                new AppCallbacks(host.requireActivity()).showFragment(false, new SearchHomeFragment());
                break;
            case 9:
                new AppCallbacks(host.requireActivity()).showFragment(false, new ClockStyleFragment());
                break;
            case 10:
                new AppCallbacks(host.requireActivity()).showFragment(false, new SoundSettingsFragment());
                break;
            // Covers action 11 and every value not listed above, including negatives.
            default:
                new AppCallbacks(host.requireActivity()).showFragment(false, new AnimationPickerFragment());
        }
    }
}
