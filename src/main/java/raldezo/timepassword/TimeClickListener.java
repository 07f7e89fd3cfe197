/*
 * Handles three kinds of clicks in the time-password flow, chosen by the mode given at
 * construction; data is cast to a different type in each branch. Mode 0 comes from
 * TimeSamplesFragment: data is the chosen pattern, and a PIN screen is opened for it. Mode 1 comes
 * from a pattern chip in TimePatternFragment: data is the list of all chips, and the click either
 * offers a rewarded video for a locked pattern or checks only that chip. Any other mode comes from
 * the pattern screen's confirm button: data is the screen's root view, and the click opens
 * TimeSamplesFragment for the checked chip or shakes the trigger view when none is checked.
 */
package raldezo.timepassword;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.fragment.app.Fragment;

import anim.ShakeAnimator;

import ads.ui.AdHooks;
import com.google.android.material.chip.Chip;

import support.ViewUtils;

import app.ui.AppCallbacks;

import java.util.HashSet;
import java.util.List;

import ls.gesture.AppActivity;

import pinpad.PinFragment;
import pinpad.PinUi;

import app.intruder.IntruderStore;

import ls.gesture.R;

public final class TimeClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment fragment;
    public final Object data;

    public TimeClickListener(Fragment fragment, Object data, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = this.fragment;
        Object data = this.data;
        switch (mode) {
            case 0: {
                TimeSamplesFragment samples = (TimeSamplesFragment) fragment;
                String password = (String) data;
                AppActivity activity = (AppActivity) samples.getActivity();
                // The pattern goes to the PIN fragment as argument "tp", and the fragment gets
                // PinUITime as its UI before being shown.
                PinFragment pin = activity.createPinFragment(0);
                AppCallbacks.putArguments(pin, "tp", password);
                PinUi.addPinUI(pin, PinUITime.class);
                new AppCallbacks(activity).showFragment(false, pin);
            }
            break;
            case 1: {
                TimePatternFragment pattern = (TimePatternFragment) fragment;
                List<Chip> chips = (List<Chip>) data;
                // The chip tag can be in the "HH" form used in 24-hour mode. Lookups and the
                // stored selection use the "hh" form, so one selection holds in both formats.
                String selectedPattern = (String) view.getTag();
                if (!((HashSet) pattern.unlockStore.unlocked).contains(selectedPattern.replace("HH", "hh"))) {
                    CharSequence patternText = ViewUtils.buildTitleWithSubtitle(view.getContext(), selectedPattern,
                            "Watch a video to unlock this pattern.");
                    // The original tag is passed on, so whatever comes back after the video can
                    // match the chip tag exactly. Returning here leaves every chip's checked state
                    // unchanged.
                    AdHooks.offerRewardedVideo(pattern, patternText, selectedPattern);
                    return;
                }
                pattern.selectedPattern = selectedPattern.replace("HH", "hh");
                for (Chip chip : chips) {
                    // Only the clicked chip ends up checked, so the chips act as a single-choice
                    // group.
                    chip.setChecked(chip == view);
                }
            }
            break;
            default: {
                TimePatternFragment pattern = (TimePatternFragment) fragment;
                View rootView = (View) data;
                View rootGroup = (View) rootView.getParent();
                Flow flow = rootGroup.findViewById(R.id.time_times);
                String selectedPattern = null;
                // Only views referenced by the Flow are searched, in reference order, and the
                // first checked Chip wins.
                for (int id : flow.getReferencedIds()) {
                    View child = rootGroup.findViewById(id);
                    Chip timeChip = child instanceof Chip ? (Chip) child : null;
                    if (timeChip != null && timeChip.isChecked()) {
                        selectedPattern = (String) timeChip.getTag();
                        break;
                    }
                }
                // With no checked chip, the trigger view is shaken over 48dp instead of moving on.
                if (TextUtils.isEmpty(selectedPattern)) {
                    ShakeAnimator.shake(rootGroup.findViewById(R.id.trigger),
                            IntruderStore.dpToPxFloat(rootView.getContext(), 48.0F)).start();
                } else {
                    // The tag is passed as is, so in 24-hour mode TimeSamplesFragment receives the
                    // "HH" form and picks its format from it.
                    new AppCallbacks(pattern.requireActivity()).showFragment(false,
                            new TimeSamplesFragment(), "tp", selectedPattern);
                }
            }
            break;
        }
    }
}
