package app.clock.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public final class ResetClickListener implements DialogInterface.OnClickListener
{
    public final AppCompatActivity dialogHelper;
    public final ClockStyleFragment fragment;

    public ResetClickListener(AppCompatActivity dialogHelper, ClockStyleFragment fragment) {
        this.dialogHelper = dialogHelper;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No style is written here; only DialogButtonListener action 0 saves. Nothing happens when
        // fragment.P is null.
        FragmentManager fh = dialogHelper.getSupportFragmentManager();
        String keyword = fragment.getTag();
        if (keyword != null) fh.popBackStack(keyword, 1);

    }
}
