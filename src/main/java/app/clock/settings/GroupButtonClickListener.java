/*
 * Opens one of three dialogs for the toggle group's checked button, chosen by index: 0 opens the
 * color picker, 1 the text size dialog, and any other value the font picker.
 */
package app.clock.settings;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class GroupButtonClickListener implements View.OnClickListener {
    public final int index;
    public final ClockStyleFragment.ClockOptionsDialog fragment;
    public final MaterialButtonToggleGroup group;

    public GroupButtonClickListener(ClockStyleFragment.ClockOptionsDialog fragment, MaterialButtonToggleGroup group, int index) {
        this.index = index;
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // The checked id is read at click time, so the dialog edits whichever button is
                // checked now. With nothing checked, MaterialButtonToggleGroup reports View.NO_ID.
                fragment.showDialogOfClass(group.getCheckedButtonId(), ClockStyleFragment.ColorPickerDialog.class);
                return;
            case 1:
                fragment.showDialogOfClass(group.getCheckedButtonId(), ClockStyleFragment.TextSizeDialog.class);
                return;
            default:
                fragment.showDialogOfClass(group.getCheckedButtonId(), ClockStyleFragment.FontPickerDialog.class);
        }
    }
}
