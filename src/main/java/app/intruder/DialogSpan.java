package app.intruder;

import android.view.View;
import android.text.style.ClickableSpan;

/** The summary part of the "ire" row: a tap shows the stored address with the choice to stop e-mailing. */
public final class DialogSpan extends ClickableSpan {

    public final IntruderSettingsFragment fragment;

    public DialogSpan(final IntruderSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View widget) {
        // A child dialog of the settings fragment, shown without a tag.
        new IntruderSettingsFragment.EmailDialog().show(fragment.getChildFragmentManager(), null);
    }
}
