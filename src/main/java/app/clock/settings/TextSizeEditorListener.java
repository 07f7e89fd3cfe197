package app.clock.settings;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.Logger;

public final class TextSizeEditorListener implements TextView.OnEditorActionListener {
    public final ClockStyleFragment.TextSizeDialog dialog;
    public final ClockStyleFragment settings;

    public TextSizeEditorListener(ClockStyleFragment.TextSizeDialog dialog, ClockStyleFragment settings) {
        this.dialog = dialog;
        this.settings = settings;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only EditorInfo.IME_ACTION_DONE applies the size. Other actions return false
        // so default handling continues.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        try {
            // The size is in pixels and floored at 1. Unparsable input, such as empty
            // text, shows the exception message and leaves the size unchanged.
            float size = Math.max(1.0F, Float.parseFloat(textView.getText().toString()));
            dialog.selectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            settings.pendingChange = true;
        } catch (Exception e) {
            Logger.showToast(textView.getContext(), e.getMessage());
        }
        // Returning true consumes the done action.
        return true;
    }
}
