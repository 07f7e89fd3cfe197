/*
 * Animates a TextView from its current text to a target by erasing the characters after their
 * common prefix and then typing the new ones. The constructor measures the prefix and the two
 * differing tails. applyFraction, called with the animator's fraction, splits the 0..1 range
 * between erasing and typing in proportion to those lengths.
 */
package raldezo.timepassword;

import common.SettingsStore;



import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public final class TextDiffAnimator {
    public final int addedLength;
    public final CharSequence currentText;
    public final int prefixLength;
    public final int removedLength;
    public final float splitFraction;
    public final CharSequence targetText;
    public final TextView textView;

    public TextDiffAnimator(
        TextView textView,
        CharSequence targetText,
        CharSequence currentText
    ) {
        this.textView = textView;
        this.targetText = targetText;
        this.currentText = currentText;
        // Example: "Enter 9:15" to "Enter now" shares 6 characters, so 4 are removed and 3 added,
        // and splitFraction is 4/7, about 0.57.
        int lastCommon = 0;
        while (
            lastCommon < currentText.length() &&
                lastCommon < targetText.length() &&
                currentText.charAt(lastCommon) == targetText.charAt(lastCommon)
        )
            lastCommon++;
        prefixLength = lastCommon;
        removedLength = this.currentText.length() - lastCommon;
        addedLength = this.targetText.length() - lastCommon;
        splitFraction = (float) removedLength / (removedLength + addedLength);
    }

    public static void animateTextChange(
        TextView textView,
        Integer targetTextRes
    ) {
        // A view not yet laid out gets the final text at once, without animating.
        if (textView.getWidth() <= 0) {
            CharSequence styledText = SettingsStore.styleText(
                textView.getContext(),
                targetTextRes
            );
            textView.setText(styledText);
            return;
        }
        CharSequence formattedText = SettingsStore.styleText(
            textView.getContext(),
            targetTextRes
        );
        CharSequence currentText = textView.getText();
        TextDiffAnimator textAnimator = null;

        // Only animate if the text is actually different
        if (!TextUtils.equals(formattedText, currentText)) {
            textAnimator = new TextDiffAnimator(
                textView,
                formattedText,
                currentText
            );
        }

        if (textAnimator != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration(600);
            final TextDiffAnimator animator = textAnimator;
            valueAnimator.addUpdateListener(animation -> animator.applyFraction(animation.getAnimatedFraction()));
            valueAnimator.start();
        }
    }

    public final void revealCurrent(float animatedFraction) {
        // Map [0, splitFraction] → [1, 0] revealing current text
        float revealProgress = 1f - (animatedFraction / splitFraction);
        // At a fraction of 0.29 in the example above, progress is about 0.49 and two of the four
        // removed characters remain.
        int revealLength = Math.round(revealProgress * removedLength);
        int totalLength = prefixLength + revealLength;
        CharSequence revealedText = currentText.subSequence(0, totalLength);
        textView.setText(revealedText);
    }

    public final void revealTarget(float animatedFraction) {
        // Map [splitFraction, 1] → [0, 1] revealing target text
        float revealProgress =
            (animatedFraction - splitFraction) / (1f - splitFraction);
        int revealLength = Math.round(revealProgress * addedLength);
        int totalLength = prefixLength + revealLength;
        CharSequence revealedText = targetText.subSequence(0, totalLength);
        textView.setText(revealedText);
    }

    public final void applyFraction(float f) {
        // With nothing to remove, the split is 0 and the whole range types the target; with
        // nothing to add, it is 1 and the whole range erases.
        if (removedLength == 0) {
            revealTarget(f);
            return;
        }
        if (addedLength == 0) {
            revealCurrent(f);
            return;
        }
        if (f < splitFraction) {
            revealCurrent(f);
            return;
        }
        revealTarget(f);
    }
}
