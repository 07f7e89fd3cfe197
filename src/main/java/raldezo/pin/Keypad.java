/*
 * Builds every key once in the constructor from the KEYS string, three cells per row over four
 * rows. KEYS must therefore hold twelve characters. Blank cells become empty, unclickable spacers
 * that keep 0 in the middle column.
 */
package raldezo.pin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ls.gesture.R;
import pinpad.KeypadTapListener;

/**
 * The PIN keypad: digits 1 to 9 and 0 in four rows; a tap on a key sends its digit to the tap
 * listener. Keys show a round background in the keypad selection colour while pressed.
 */
public class Keypad extends LinearLayout {
    /**
     * Read row by row, so the last row is blank, 0, blank.
     */
    private static final String KEYS = "123456789 0 ";
    private KeypadTapListener tapListener;
    private final Drawable keyBgPressed;

    public Keypad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.OVAL);
        pressed.setColor(ContextCompat.getColor(context, R.color.keypad_selection));
        keyBgPressed = pressed;
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                // The index is row*3+col. For example, row 3, column 1 gives index 10, which is
                // '0'.
                char key = KEYS.charAt(row * 3 + col);
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(28f);
                if (key != ' ') {
                    view.setText(String.valueOf(key));
                    view.setTag(String.valueOf(key));
                    StateListDrawable background = new StateListDrawable();
                    // Only the pressed state has an entry, so keys are transparent at rest.
                    // newDrawable gives each key its own drawable built from the shared oval.
                    background.addState(new int[]{android.R.attr.state_pressed}, pressed.getConstantState().newDrawable());
                    view.setBackground(background);
                    // The listener is read at tap time, so setTapListener may be called after
                    // construction. Until a listener is set, taps are ignored.
                    view.setOnClickListener(v -> {
                        if (tapListener != null) {
                            tapListener.onKeyPressed(key);
                        }
                    });
                }
                // Zero width with weight 1 splits each row into three equal columns.
                line.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTapListener(KeypadTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public Drawable getKeyBgPressed() {
        return keyBgPressed;
    }
}
