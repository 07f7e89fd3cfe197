package app.clock.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shell.ui.FontSource;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * When a part is checked, the picker targets that text view, shows its text on every row and
 * highlights the font stored for it.
 */
public final class FontSelectionListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final View cv;
    public final RecyclerView recyclerView;
    public final ClockStyleFragment clockStyle;
    public final ClockStyleFragment.FontPickerDialog dialog;

    public FontSelectionListener(ClockStyleFragment.FontPickerDialog dialog, View cv,
                                 RecyclerView recyclerView, ClockStyleFragment kS) {
        this.dialog = dialog;
        this.cv = cv;
        this.recyclerView = recyclerView;
        clockStyle = kS;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedID, boolean isChecked) {
        ClockStyleFragment.FontPickerDialog dd = dialog;
        if (isChecked) {
            dd.selectedText = (TextView) cv.findViewById(checkedID);
            FontListAdapter adapter = (FontListAdapter) recyclerView.getAdapter();
            CharSequence text = dd.selectedText.getText();
            FontSource fs = (FontSource) clockStyle.pendingValues.get(dd.selectedText.getId());
            adapter.title = text;
            // -1 when no font was picked for this part. The lookup uses FontSource equality.
            adapter.selectedIndex = fs == null ? -1 : adapter.fonts.indexOf(fs);
            // A full refresh, since every row's title changed.
            adapter.notifyDataSetChanged();

        }
    }
}
