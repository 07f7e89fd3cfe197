/*
 * Handles the Discard button of the unsaved-changes dialog by leaving the style screen without
 * saving.
 */
package app.clock.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public final class ResetClickListener implements DialogInterface.OnClickListener
{
    public final AppCompatActivity activity;
    public final ClockStyleFragment fragment;

    public ResetClickListener(AppCompatActivity activity, ClockStyleFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No style is written here; only DialogButtonListener action 0 saves. Nothing happens when
        // fragment has no tag.
        FragmentManager manager = activity.getSupportFragmentManager();
        String tag = fragment.getTag();
        // Inclusive pop removes the back stack entry named by the tag as well. This only finds it
        // if the fragment was added to the back stack under a name equal to its tag.
        if (tag != null) manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }
}
