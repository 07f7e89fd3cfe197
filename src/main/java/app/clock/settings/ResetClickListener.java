package app.clock.settings;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.H_2;

public final class ResetClickListener implements DialogInterface.OnClickListener
{
    public final g.k_2 dialogHelper;
    public final ClockStyleFragment fragment;

    public ResetClickListener(g.k_2 dialogHelper, ClockStyleFragment fragment) {
        this.dialogHelper = dialogHelper;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No style is written here; only DialogButtonListener action 0 saves. Nothing happens when
        // fragment.P is null.
        FragmentManager fh = dialogHelper.i();
        String keyword = fragment.P;
        if (keyword != null) fh.v(new H_2(fh, keyword, -1, 1), false);
    }
}
