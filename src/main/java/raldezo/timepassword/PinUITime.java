/*
 * Drives a three-step password drill on a PIN pad: the user types two randomly chosen clock times
 * formatted with the fragment's "tp" pattern, then types the pattern itself. onViewCreated picks
 * the times and installs the first answer. Each onMatch advances mIndex and animates the segmented
 * progress bar and the title; AnimationEndListener then reads mIndex, mTimes and mFragment to
 * install the next answer. A match after the last step opens CompletionDialog, and two mismatches
 * in a row leave the screen.
 */
package raldezo.timepassword;

import common.SettingsStore;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import support.ViewUtils;
import app.util2.Logger;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import pinpad.PasswordEntry;
import pinpad.PinFragment;
import pinpad.PinPadController;
import pinpad.PinUi;

import ls.gesture.R;

@Keep
class PinUITime extends PinUi {
    /**
     * Non-cancelable dialog shown as a child of the PIN fragment; its parent must be a PinFragment
     * whose arguments hold the pattern under "tp".
     */
    public static class CompletionDialog extends androidx.fragment.app.DialogFragment {
        @Override
        public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            setCancelable(false);
            Dialog dialog = getDialog();
            if (dialog != null)
                dialog.setCancelable(false);
            final PinFragment fragment = (PinFragment) getParentFragment();
            String pattern = (String) fragment.getArguments().get("tp");
            final AppCompatActivity activity = (AppCompatActivity) requireActivity();
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            SpannableStringBuilder message = ViewUtils.buildTitleWithSubtitle(activity, pattern, getString(R.string.pin_time_done));
            builder.setMessage(message);
            builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(activity, fragment));
            builder.setPositiveButton(android.R.string.ok, new OkClickListener(fragment, activity, pattern));
            return builder.create();
        }
    }

    PinFragment mFragment;

    /**
     * Current step: 0 and 1 index mTimes, 2 (the array length) is the pattern step, and 3 means
     * finished.
     */
    int mIndex;

    long[] mTimes;

    /**
     * Counts mismatches since the last match; it is reset on each match.
     */
    private int mWrongTimes;

    public PinUITime() {}

    final String getPattern() {
        return (String) mFragment.getArguments().get("tp");
    }

    final String getPin() {
        String pattern = getPattern();
        long time = mTimes[mIndex];
        return ViewUtils.formatDatePattern(time, pattern);
    }

    /**
     * Example with a pattern containing "HH" and a time of 14:30: the main form is "14:30", and
     * since the hour is past 12, " (2:30PM)" is appended. Hours 0 to 12 pass the isAM test, so
     * they get only the main form.
     */
    private String getTime(int index) {
        if (index == mTimes.length)
            return "now";
        long value = mTimes[index];
        boolean is24;

        {
            String pattern = getPattern();
            is24 = pattern.contains("HH");
        }
        String clockPattern =
            is24 ? "H:mm" : "h:mma";
        String text =
            new SimpleDateFormat(clockPattern, Locale.US)
                .format(new Date(value));
        if (isAM(value))
            return text;
        String alternativePattern =
            is24 ? "h:mma" : "H:mm";
        text = text +
            " (" + new SimpleDateFormat(alternativePattern, Locale.US).format(new Date(value)) +
            ")";
        return text;
    }

    private CharSequence getTitle() {
        return String.format(mFragment.getString(R.string.pin_time_title), getTime(mIndex));
    }

    private void initProgress(ProgressBar progressBar) {
        progressBar.setProgressDrawable(
            new SegmentedProgressDrawable(
                progressBar.getContext()
            )
        );
        int timesLength = mTimes.length;
        // Two times give a maximum of 300, one 100-wide band per step, which matches the
        // drawable's default three segments. Starting at 50 puts the level in the middle of the
        // first segment.
        progressBar.setMax(100*(timesLength + 1));
        progressBar.setProgress(50);
    }

    private boolean isAM(long time) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(time);
        int timeInHours = calendar.get(Calendar.HOUR_OF_DAY);
        return (timeInHours <= 12);
    }

    private void updateProgress(ProgressBar progressBar, float animatedFraction) {
        float localProgress = 100;
        int index = mIndex;
        // Each step moves the bar from the middle of one band to the middle of the next; e.g.
        // mIndex 1 goes from 50 to 150. The finishing step (mIndex 3) moves only half a band, 250
        // to 300, filling the bar.
        localProgress *= (index <= mTimes.length ? 1 : 0.5f);
        index *= 100;
        localProgress *= animatedFraction;
        localProgress += index - 50;
        progressBar.setProgress(Math.round(localProgress));
    }

    @Override
    public void onDestroyView() {
        setDead();
    }

    @Override
    public void onMatch() {
        // Incremented before any check, so the comparisons below and AnimationEndListener all see
        // the new step.
        int index = ++mIndex;
        mWrongTimes = 0;
        if (index > mTimes.length) {
            new CompletionDialog().show(mFragment.getChildFragmentManager(), null);
        }
        View view = mFragment.getView();
        // Without a view there is nothing to animate, and AnimationEndListener is not attached, so
        // no new answer is installed.
        if (view == null)
            return;
        TextDiffAnimator textAnimator = null;
        final ProgressBar progressBar = view.findViewById(R.id.pbPIN);
        // The title changes only while a step remains; after the last step, only the progress bar
        // moves.
        if (mIndex <= mTimes.length) {
            TextView textViewTitle =
                view.findViewById(R.id.tvPinTitle);
            CharSequence title = getTitle();
            CharSequence formattedTitle =
                SettingsStore.styleText(
                    textViewTitle.getContext(),
                    title
                );
            CharSequence currentText = textViewTitle.getText();
            if (!TextUtils.equals(formattedTitle, currentText))
                textAnimator = new TextDiffAnimator(
                    textViewTitle,
                    formattedTitle,
                    currentText
                );
        }
        ValueAnimator valueAnimator =
            ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        long animationDurationMs;
        if (mIndex <= mTimes.length)
            animationDurationMs = 400L;
        else
            animationDurationMs = 200L;
        valueAnimator.setDuration(animationDurationMs);
        TextDiffAnimator finalTextAnimator = textAnimator;
        valueAnimator.addUpdateListener(animation -> {
            float animatedFraction = animation.getAnimatedFraction();
            updateProgress(progressBar, animatedFraction);
            if (finalTextAnimator != null)
                finalTextAnimator.applyFraction(animatedFraction);
        });
        // The next answer is installed only when the animation ends, so the pad keeps the previous
        // answer while the animation runs.
        valueAnimator.addListener(new AnimationEndListener(this));
        valueAnimator.start();
        return;
    }

    @Override
    public void onMismatch() {
        mWrongTimes++;
        // Two wrong entries in a row remove this screen's back stack entry and everything above
        // it; with a null tag, only the toast is shown.
        if (mWrongTimes >= 2) {
            Logger.showToast(mFragment.requireContext(), "Entered wrong password twice. Please go back and learn again.");
            String name = mFragment.getTag();
            if (name != null) {
                FragmentManager fragmentHost = mFragment.requireActivity().getSupportFragmentManager();
                fragmentHost.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    @Override
    public void onViewCreated(androidx.fragment.app.Fragment fragment, View view) {
        Random random = new Random(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // Example: a first hour of 9 and a second draw of 27 fold to 15, while a draw of 22 with a
        // first hour of 5 stays 22.
        int firstHour = SettingsStore.randomInt(1, 11, random);
        long firstTime = SettingsStore.randomTime(firstHour, calendar, random);
        int secondHour =
            SettingsStore.randomInt(
                firstHour + 16,
                firstHour + 20,
                random
            );
        int foldedHour;
        if (secondHour > 24) {
            foldedHour = secondHour - 12;
        } else if (secondHour >= 24) {
            // Exactly 24: pick 13 or 23 depending on which end the first hour is nearer to
            int amDiff = Math.abs(firstHour - 1);
            int pmDiff = Math.abs(firstHour - 11);
            // Distances wrap at 6; e.g. a first hour of 8 gives 7, wrapped to 5, against 3, so 13
            // is chosen.
            if (amDiff > 6) amDiff = 12 - amDiff;
            if (pmDiff > 6) pmDiff = 12 - pmDiff;
            if (amDiff > pmDiff) {
                foldedHour = 13;
            } else {
                foldedHour = 23;
            }
        } else {
            foldedHour = secondHour;
        }
        secondHour = foldedHour;
        long secondTime = SettingsStore.randomTime(secondHour, calendar, random);
        mTimes = new long[]{firstTime, secondTime};
        mIndex = 0;
        mWrongTimes = 0;
        // mFragment and mTimes must be set before getPin and getTitle, which read both.
        mFragment = (PinFragment) fragment;
        PinPadController pinPad = mFragment.pinPad;
        String currentPin = getPin();
        pinPad.mode = new PasswordEntry(pinPad, currentPin, false);
        LayoutInflater.from(view.getContext())
            .inflate(R.layout.pin_time_steps, (ViewGroup) view, true);
        ((TextView) view.findViewById(R.id.tvPinTitle))
            .setText(getTitle());
        initProgress((ProgressBar) view.findViewById(R.id.pbPIN));
    }
}
