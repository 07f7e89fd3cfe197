package app.clock.settings;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Opens a sub-dialog for the button checked in the group. Index 0 opens the colour picker, 1 the
 * text size dialog, and any other index the font picker.
 */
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
                ClockStyleFragment.ClockOptionsDialog fragment2 = this.fragment;
                fragment2.getClass();
                // The checked id is read at click time. If no button is checked, the group reports
                // View.NO_ID.
                fragment2.showDialogOfClass(this.group.getCheckedButtonId(), ClockStyleFragment.ColorPickerDialog.class);
                return;
            case 1:
                ClockStyleFragment.ClockOptionsDialog fragment = this.fragment;
                fragment.getClass();
                fragment.showDialogOfClass(this.group.getCheckedButtonId(), ClockStyleFragment.TextSizeDialog.class);
                return;
            default:
                ClockStyleFragment.ClockOptionsDialog fragment3 = this.fragment;
                fragment3.getClass();
                fragment3.showDialogOfClass(this.group.getCheckedButtonId(), ClockStyleFragment.FontPickerDialog.class);
        }
    }
}
