package app.clock.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import common.SettingsStore;
import support.ViewUtils;

/**
 * The drawer's theme choice: follow the system, light or dark. The choice is saved as "tm" (a
 * night mode, read by SettingsStore.apply) and applied at once.
 */
public class ThemeChoiceFragment extends Fragment {
    static final int[] MODES = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
    static final String[] LABELS = {"System default", "Light", "Dark"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        RadioGroup group = new RadioGroup(inflater.getContext());
        int padding = Math.round(16 * group.getResources().getDisplayMetrics().density);
        group.setPadding(padding, padding, padding, padding);
        int saved = SettingsStore.getInt(group.getContext(), "tm", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        for (int i = 0; i < MODES.length; i++) {
            RadioButton button = new RadioButton(group.getContext());
            button.setId(View.generateViewId());
            button.setText(LABELS[i]);
            button.setTag(MODES[i]);
            group.addView(button);
            if (MODES[i] == saved) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            int mode = (Integer) radioGroup.findViewById(checkedId).getTag();
            SettingsStore.putValue(radioGroup.getContext(), SettingsStore.STORE, "tm", mode);
            AppCompatDelegate.setDefaultNightMode(mode);
        });
        // Shown in the app's titled frame (toolbar with a back button).
        return ViewUtils.wrapContent(this, inflater, container, ls.gesture.R.layout.fragment_base, group, ls.gesture.R.string.drawer_theme, null);
    }
}
