/*
 * Keeps the font panel in step with the part checked in its toggle group. On each check it points
 * the dialog at that clock TextView and titles every row with that view's text. It then highlights
 * the font already picked for that view in pendingValues. Unchecking does nothing.
 */
package app.clock.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shell.ui.FontSource;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class FontSelectionListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final View clockView;
    public final RecyclerView recyclerView;
    public final ClockStyleFragment clockStyle;
    public final ClockStyleFragment.FontPickerDialog dialog;

    public FontSelectionListener(ClockStyleFragment.FontPickerDialog dialog, View clockView,
                                 RecyclerView recyclerView, ClockStyleFragment clockStyle) {
        this.dialog = dialog;
        this.clockView = clockView;
        this.recyclerView = recyclerView;
        this.clockStyle = clockStyle;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedID, boolean isChecked) {
        ClockStyleFragment.FontPickerDialog picker = dialog;
        if (isChecked) {
            picker.selectedText = (TextView) clockView.findViewById(checkedID);
            FontListAdapter adapter = (FontListAdapter) recyclerView.getAdapter();
            CharSequence text = picker.selectedText.getText();
            FontSource font = (FontSource) clockStyle.pendingValues.get(picker.selectedText.getId());
            adapter.title = text;
            // indexOf compares with equals. A part with no pick, or a pick that is not in the
            // list, gets -1 and no highlighted row.
            adapter.selectedIndex = font == null ? -1 : adapter.fonts.indexOf(font);
            adapter.notifyDataSetChanged();

        }
    }
}
