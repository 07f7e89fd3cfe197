/*
 * Handles taps on the pattern-entry screen. Mode 0 clears the entered text and hides the panel,
 * and any other mode appends the tapped key's label. The entry is capped at eight characters in
 * total, and two-character keys are added as styled spans.
 */
package raldezo.timepassword;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import app.intruder.LinkSpan;

import app.intruder.IntruderStore;

public final class PinKeyListener implements View.OnClickListener {
    public final int mode;
    public final View panel;
    public final TextView display;

    public PinKeyListener(View panel, TextView display, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.display = display;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The panel disappears along with the entered text.
                this.panel.setVisibility(View.GONE);
                this.display.setText("");
                return;
            default:
                View panelView = this.panel;
                // Any key press after a clear brings the panel back.
                if (panelView.getVisibility() != View.VISIBLE) {
                    panelView.setVisibility(View.VISIBLE);
                }
                TextView textView = this.display;
                CharSequence text = textView.getText();
                // The clicked view must be a TextView; its text is the key's label.
                CharSequence keyText = ((TextView) view).getText();
                int length = text.length();
                // A key that would push the total past 8 is ignored. With 7 characters entered, a
                // 2-character key makes 9 and nothing is added, while a 1-character key still
                // fits.
                if (keyText.length() + length <= 8) {
                    if (keyText.length() == 2) {
                        // Two-character codes get a LinkSpan and an underline span with its arc
                        // turned off, so each code is styled as one unit.
                        LinkSpan linkSpan = new LinkSpan(1, textView);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(keyText);
                        spannableStringBuilder.setSpan(linkSpan, 0, keyText.length(), 0);
                        CurvedUnderlineSpan curvedUnderlineSpan = new CurvedUnderlineSpan(IntruderStore.dpToPx(textView.getContext(), 2.0f));
                        curvedUnderlineSpan.showArc = false;
                        spannableStringBuilder.setSpan(curvedUnderlineSpan, 0, keyText.length(), 0);
                        // Wrapping the old text in a new builder keeps its existing spans before
                        // the key is appended.
                        textView.setText(new SpannableStringBuilder(text).append(spannableStringBuilder));
                        return;
                    }
                    textView.setText(new SpannableStringBuilder(text).append(keyText));
                    return;
                }
                return;
        }
    }
}
