/*
 * Drives the keypad, the progress indicator and the action button for one PIN screen, and leaves
 * what a complete entry means to the current EntryMode. Key taps and the action button both arrive
 * in onKeyPressed. It edits the mode's digit buffer, keeps the indicator in step and, once the
 * buffer reaches the indicator's max, verifies it. Results go back to the host through
 * KeypadListener: onBack on a mismatch, onClear for delete on an empty buffer, and onFinish after
 * setMode.
 */
package pinpad;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import anim.ShakeAnimator;


import androidx.core.content.ContextCompat;

import entry.EntryMode;

import java.lang.reflect.Field;

import androidx.constraintlayout.widget.ConstraintLayout;

import ls.gesture.R;

import raldezo.pin.Indicator;
import raldezo.pin.Keypad;

import app.ui.AppCallbacks;

import app.intruder.IntruderStore;

public final class PinPadController implements KeypadTapListener {
    public final Keypad keypad;
    public final Indicator indicator;
    public final TextView title;
    public final TextView actionButton;
    public final KeypadListener listener;
    public EntryMode mode;

    /**
     * All views are looked up inside the title's parent, so the layout must place the indicator,
     * keypad and action button beside the title.
     */
    public PinPadController(View content, KeypadListener listener) {
        title = content.findViewById(R.id.title);
        View view = (View) title.getParent();
        indicator = view.findViewById(R.id.indicator);
        keypad = view.findViewById(R.id.keypad);
        keypad.setTapListener(this);
        actionButton = view.findViewById(R.id.action);

        this.listener = listener;
        // The ripple uses the keypad's pressed-key color and is clipped to an oval.
        actionButton.setBackground(new RippleDrawable(ColorStateList.valueOf(getPressedKeyColor()), null, new ShapeDrawable(new OvalShape())));
        if (!AppCallbacks.isInsideContainer(actionButton)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) actionButton.getLayoutParams();
            lp.bottomMargin = IntruderStore.dpToPx(actionButton.getContext(), 16.0F);
            actionButton.setLayoutParams(lp);
        }

        // The label reads backspace while any digit is entered and cancel when none is, and the
        // progress listener keeps it in sync. A click sends '-' in both cases.
        actionButton.setText(indicator.getProgress() > 0 ? R.string.backspace : R.string.cancel);
        indicator.setProgressListener(progress -> actionButton.setText(progress > 0 ? R.string.backspace : R.string.cancel));
        actionButton.setOnClickListener(v -> onKeyPressed('-'));
    }

    /**
     * Resolves the fill color of the keypad's pressed-key background. It falls back to the
     * keypad_selection color resource when the drawable type is not handled, has no color, or the
     * reflective lookup fails.
     */
    public final int getPressedKeyColor() {
        Drawable bg = keypad.getKeyBgPressed();
        Integer color = null;
        if (bg instanceof ShapeDrawable) {
            color = ((ShapeDrawable) bg).getPaint().getColor();
        } else if (bg instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) bg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ColorStateList bgColor = gd.getColor();
                color = bgColor != null ? bgColor.getDefaultColor() : null;
            } else {
                // Older platforms: read the fill color from the private paint field
                try {
                    Class<?> clazz = gd.getClass();
                    // Walks up the class chain until some class declares the field; a null class
                    // after the loop means none did.
                    while (clazz != null) {
                        Field field;
                        try {
                            field = clazz.getDeclaredField("mFillPaint");
                        } catch (NoSuchFieldException ignore) {
                            clazz = clazz.getSuperclass();
                            continue;
                        }
                        field.setAccessible(true);
                        color = ((Paint) field.get(gd)).getColor();
                        break;
                    }
                    if (clazz == null) {
                        throw new NoSuchFieldException("mFillPaint");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (bg instanceof ColorDrawable) {
            color = ((ColorDrawable) bg).getColor();
        }
        return color == null ? ContextCompat.getColor(keypad.getContext(), R.color.keypad_selection) : color;
    }

    public void onKeyPressed(char key) {
        if (mode == null) {
            return;
        }
        StringBuilder digits = mode.getDigits();
        int limit = indicator.getMax();
        // Once the buffer holds as many digits as the indicator's max, every key, delete included,
        // is ignored until the mode resets it.
        if (digits.length() >= limit) {
            return;
        }
        // '-' is the delete key
        if (key == '-') {
            if (digits.length() > 0) {
                digits.setLength(digits.length() - 1);
                indicator.setProgress(digits.length());
            } else if (!mode.handleEmptyDelete()) {
                listener.onClear();
            }
        } else {
            digits.append(key);
            indicator.setProgress(digits.length());
            // Verification runs only on the keystroke that fills the buffer. With a max of 4, the
            // fourth digit sets progress to 4 and triggers it.
            if (digits.length() == indicator.getMax()) {
                if (mode.verify()) {
                    mode.onVerified();
                } else {
                    // The mode is captured so that the reset after the shake applies to the mode
                    // that failed, even if setMode has replaced it in the meantime.
                    EntryMode current = mode;
                    PinPadController pad = current.pad;
                    pad.listener.onBack();
                    Indicator padIndicator = pad.indicator;
                    // Shakes the indicator by its key gap. The buffer stays full, and so locked,
                    // until the animation ends.
                    ObjectAnimator animator = ShakeAnimator.shake(padIndicator, padIndicator.getKeyGap());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            current.reset();
                        }
                    });
                    animator.start();
                }
            }
        }
    }

    /**
     * Starts a fresh PinEntry of the given length, dropping any digits typed so far, then notifies
     * the listener.
     */
    public void setMode(int length) {
        mode = new PinEntry(this, length);
        listener.onFinish();
    }
}
