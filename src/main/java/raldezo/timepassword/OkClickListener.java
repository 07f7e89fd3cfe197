/*
 * Handles the completion dialog's positive button: it triggers an interstitial, saves the pattern
 * through SettingsStore, then closes the time pattern screen by popping its back stack entry.
 */
package raldezo.timepassword;

import common.SettingsStore;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ads.ui.AdHooks;



import pinpad.PinFragment;

public final class OkClickListener implements DialogInterface.OnClickListener {

    public final AppCompatActivity activity;

    public final PinFragment fragment;

    public final String pattern;

    public OkClickListener(PinFragment pinFragment, AppCompatActivity activity, String pattern) {

        this.fragment = pinFragment;
        this.activity = activity;
        this.pattern = pattern;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AppCompatActivity act = this.activity;
        {
            AdHooks.showReadyInterstitial(act);
            String current = this.pattern;
            // The pattern is stored under the key "mm" in SettingsStore.STORE.
            SettingsStore.applyPattern(act, SettingsStore.STORE, "mm", current);
            FragmentManager fragmentHost = act.getSupportFragmentManager();
            String className =
                TimePatternFragment.class.getName();
            int count = fragmentHost.getBackStackEntryCount();
            // Newest back stack entry that belongs to the time pattern screen
            String name = null;
            // Entry names for this screen are matched by the fragment's class name followed by
            // '@'; scanning from the top finds the newest such entry.
            for (int i = count - 1; i >= 0; i--) {
                String entryName = fragmentHost.getBackStackEntryAt(i).getName();
                if (entryName != null && entryName.startsWith(className + "@")) {
                    name = entryName;
                    break;
                }
            }
            if (name != null) {
                // An inclusive pop removes that entry and every entry pushed after it; with no
                // match, the back stack is left as it is.
                fragmentHost.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }
}
