package app.clock.settings;

import android.view.View;
import android.widget.EditText;

/**
 * Step 0 shrinks the selected text by one pixel; any other step grows it by one. Sizes stay within
 * 1 to 9999 px.
 */
public final class TextSizeStepListener implements View.OnClickListener {
    public final int step;
    public final ClockStyleFragment.TextSizeDialog fragment;
    public final EditText textView;
    public final ClockStyleFragment settings;

    public TextSizeStepListener(ClockStyleFragment.TextSizeDialog dialog, EditText editText, ClockStyleFragment settings, int step) {
        this.step = step;
        this.fragment = dialog;
        this.textView = editText;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (this.step) {
            case 0:
                ClockStyleFragment.TextSizeDialog dialog = this.fragment;
                // getTextSize is in pixels, matching unit 0 used by setTextSize below.
                float f = dialog.selectedText.getTextSize() - 1.0f;
                EditText editText = this.textView;
                // A step that would go below 1 is skipped, not clamped, and the field is left as
                // is.
                if (!(f < 1.0f)) {
                    dialog.selectedText.setTextSize(0, f);
                    this.settings.pendingChange = true;
                    // The field shows the rounded size. For example, 23.6 px plus one is 24.6 and
                    // shows as 25.
                    String valueOf = String.valueOf(Math.round(f));
                    editText.setText((CharSequence) null);
                    editText.append(valueOf);
                    return;
                }
                return;
            default:
                ClockStyleFragment.TextSizeDialog dialog2 = this.fragment;
                float f2 = dialog2.selectedText.getTextSize() + 1.0f;
                EditText editText2 = this.textView;
                // A step past 9999 is skipped in the same way.
                if (!(f2 > 9999.0f)) {
                    dialog2.selectedText.setTextSize(0, f2);
                    this.settings.pendingChange = true;
                    String valueOf2 = String.valueOf(Math.round(f2));
                    editText2.setText((CharSequence) null);
                    editText2.append(valueOf2);
                    return;
                }
                return;
        }
    }
}
