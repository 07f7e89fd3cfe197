package app.intruder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.text.style.ClickableSpan;

/** Type 0: the stored e-mail part of the "ire" row; a tap picks another account. */
public final class LinkSpan extends ClickableSpan {

    public final int type;
    public final Object target;

    /** target: the IntruderSettingsFragment (type 0) or the pattern editor's TextView (type 1). */
    public LinkSpan(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(final View widget) {
        if (type == 1) {
            // Type 1: a two-character key of the custom pattern editor; a tap turns its reversal
            // (the arc of its CurvedUnderlineSpan, saved as '^') on or off.
            final TextView textView = (TextView) target;
            final Spanned text = (Spanned) textView.getText();
            // The edited copy is set back on the view, so it draws again with the toggled arcs.
            final SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Only CurvedUnderlineSpans inside this span's range are toggled; the range comes from
            // the original text, whose positions the copy shares.
            for (raldezo.timepassword.CurvedUnderlineSpan span : builder.getSpans(text.getSpanStart(this), text.getSpanEnd(this), raldezo.timepassword.CurvedUnderlineSpan.class)) {
                span.showArc = !span.showArc;
            }
            textView.setText(builder);
            return;
        }
        // Any type other than 1 takes the target as the settings fragment.
        new IntruderSettingsFragment.EmailPickerErrorDialog().show(((IntruderSettingsFragment) target).getChildFragmentManager(), null);
    }
}
