/*
 * Runs when a step's progress animation ends and loads the next expected password into the pin pad
 * of the PinUITime's fragment. It reads that PinUITime's shared mIndex, mTimes and mFragment,
 * which onMatch has already advanced, so the answer it installs belongs to the step just started.
 * While the index points into mTimes, the answer is the formatted time for that slot. When the
 * index equals the array length, the answer is the raw pattern string. Past that nothing changes,
 * because the completion dialog has taken over.
 */
package raldezo.timepassword;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import entry.EntryMode;

import pinpad.PasswordEntry;
import pinpad.PinFragment;
import pinpad.PinPadController;

public final class AnimationEndListener extends AnimatorListenerAdapter {

    /**
     * Held for its step state; it is read only when the animation ends, so it shows the index as
     * onMatch left it.
     */
    public final PinUITime time;

    public AnimationEndListener(PinUITime time) {
        this.time = time;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        PinUITime timeObj = time;
        // Example with two times: after the first match mIndex is 1, so mTimes[1], formatted with
        // the pattern, becomes the new answer.
        if (timeObj.mIndex < timeObj.mTimes.length) {
            PinFragment fragment = timeObj.mFragment;
            PinPadController pinPadController = fragment.pinPad;
            if (pinPadController != null) {
                String pin = timeObj.getPin();
                EntryMode currentMode = pinPadController.mode;
                {
                    Class<?> clazz = currentMode.getClass();
                    // This is an exact class match, so a subclass of PasswordEntry or any other
                    // entry mode is left untouched and keeps its old answer.
                    if (clazz == PasswordEntry.class) {
                        CharSequence source = pin;
                        EntryMode mode = pinPadController.mode;
                        StringBuilder keyString =
                            mode.getDigits();
                        // Clears the digits typed for the previous step, so the new answer starts
                        // from an empty entry.
                        keyString.setLength(0);
                        {
                            PinPadController controller = mode.pad;
                            // Resets the pad's indicator to match the emptied input.
                            controller.indicator.setProgress(0);
                        }
                        PasswordEntry passwordEntry =
                            (PasswordEntry) pinPadController.mode;
                        // numeric is cleared only when the entry already holds an answer from an
                        // earlier step or from setup.
                        if (passwordEntry.text != null) {
                            passwordEntry.numeric = false;
                        }
                        // A pin with any non-digit character is wrapped
                        int number = source.length();
                        for (int j = 0; j < number; j++) {
                            CharSequence sequence =
                                source;
                            char character =
                                sequence.charAt(j);
                            // Example: "14:05" has ':' and is wrapped in a TimePasswordSequence,
                            // while "1405" stays a plain String.
                            if (!Character.isDigit(character)) {
                                TimePasswordSequence textPin =
                                    new TimePasswordSequence(pin);
                                source = textPin;
                                break;
                            }
                        }
                        passwordEntry.text = source;
                    }
                }
            }
        } else if (timeObj.mIndex == timeObj.mTimes.length) {
            PinFragment fragment = timeObj.mFragment;
            PinPadController pinPadController = fragment.pinPad;
            if (pinPadController != null) {
                String pin = timeObj.getPattern();
                EntryMode currentMode = pinPadController.mode;
                {
                    Class<?> clazz = currentMode.getClass();
                    if (clazz == PasswordEntry.class) {
                        CharSequence source = pin;
                        EntryMode mode = pinPadController.mode;
                        StringBuilder keyString =
                            mode.getDigits();
                        keyString.setLength(0);
                        {
                            PinPadController controller = mode.pad;
                            controller.indicator.setProgress(0);
                        }
                        PasswordEntry passwordEntry =
                            (PasswordEntry) pinPadController.mode;
                        if (passwordEntry.text != null) {
                            passwordEntry.numeric = false;
                        }
                        // A pin with any non-digit character is wrapped
                        int number = source.length();
                        for (int j = 0; j < number; j++) {
                            CharSequence sequence =
                                source;
                            char character =
                                sequence.charAt(j);
                            if (!Character.isDigit(character)) {
                                TimePasswordSequence textPin =
                                    new TimePasswordSequence(pin);
                                source = textPin;
                                break;
                            }
                        }
                        passwordEntry.text = source;
                    }
                }
            }
        }
    }
}
