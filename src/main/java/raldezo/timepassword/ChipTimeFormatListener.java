/*
 * Switches every chip's time pattern between 12-hour "hh" and 24-hour "HH" when a button in the
 * toggle group becomes checked. Each chip's tag holds its current pattern; the listener rewrites
 * that tag and redisplays it as styled text.
 */
package raldezo.timepassword;

import android.content.Context;

import support.ViewUtils;

import com.google.android.material.chip.Chip;

import app.intruder.IntruderStore;

import java.util.ArrayList;

import ls.gesture.R;

public final class ChipTimeFormatListener implements com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final TimePatternFragment fragment;

    public final ArrayList<Chip> chips;

    public ChipTimeFormatListener(TimePatternFragment fragment, ArrayList<Chip> chips) {
        this.fragment = fragment;
        this.chips = chips;
    }

    @Override
    public final void onButtonChecked(com.google.android.material.button.MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecking events are ignored; only the newly checked button decides the format.
        if (isChecked) {
            // Only time_mode_24h selects HH; any other checked id selects hh.
            boolean is24Hour = checkedId == R.id.time_mode_24h;
            int index = 0;
            // The first chip only supplies a Context for the 2dp padding, so the list must not be
            // empty.
            Chip chip = chips.get(index);
            Context context = chip.getContext();
            float padding = IntruderStore.dpToPx(context, 2.0f);
            for (int i = 0; i < chips.size(); i++) {
                {
                    chip = chips.get(i);
                    String template = (String) chip.getTag();
                    String newText;
                    if (is24Hour) {
                        newText = template.replace("hh", "HH");
                    } else {
                        newText = template.replace("HH", "hh");
                    }
                    chip.setText(ViewUtils.buildStyledText(newText, padding));
                    // Storing the rewritten pattern back lets the next toggle start from it, e.g.
                    // "hh:mm" becomes "HH:mm" and can later turn back.
                    chip.setTag(newText);
                }
            }
        }
    }
}
