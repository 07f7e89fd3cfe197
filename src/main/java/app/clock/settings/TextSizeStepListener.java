/*
 * Changes the selected text's size by one pixel per click: step 0 shrinks it and any other step
 * grows it. A change is applied only if the result stays within 1 to 9999 px. When applied, the
 * settings fragment is flagged as having a pending change and the edit text shows the rounded
 * size.
 */
package app.clock.settings;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

public final class TextSizeStepListener implements View.OnClickListener {
    public final int step;
    public final ClockStyleFragment.TextSizeDialog fragment;
    public final EditText editText;
    public final ClockStyleFragment settings;

    public TextSizeStepListener(ClockStyleFragment.TextSizeDialog dialog, EditText editText, ClockStyleFragment settings, int step) {
        this.step = step;
        this.fragment = dialog;
        this.editText = editText;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (this.step) {
            case 0:
                ClockStyleFragment.TextSizeDialog dialog = this.fragment;
                // getTextSize is in pixels, the unit setTextSize is given below.
                float size = dialog.selectedText.getTextSize() - 1.0f;
                EditText editText = this.editText;
                // For example, 1.5 px minus 1 gives 0.5, which is below 1, so nothing changes.
                if (!(size < 1.0f)) {
                    dialog.selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    this.settings.pendingChange = true;
                    String text = String.valueOf(Math.round(size));
                    // Clearing and then appending replaces the field's text with the rounded size.
                    // For example, 24.6 px shows as 25.
                    editText.setText(null);
                    editText.append(text);
                    return;
                }
                return;
            default:
                ClockStyleFragment.TextSizeDialog dialog2 = this.fragment;
                float size2 = dialog2.selectedText.getTextSize() + 1.0f;
                EditText editText2 = this.editText;
                // The upper limit mirrors the lower one: 9999.5 px plus 1 would exceed 9999, so
                // the click is ignored.
                if (!(size2 > 9999.0f)) {
                    dialog2.selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size2);
                    this.settings.pendingChange = true;
                    String text2 = String.valueOf(Math.round(size2));
                    editText2.setText(null);
                    editText2.append(text2);
                    return;
                }
                return;
        }
    }
}
