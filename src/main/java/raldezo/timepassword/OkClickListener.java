package raldezo.timepassword;

import app.util.EdgeToEdgeController;

import android.content.DialogInterface;

import androidx.fragment.app.H_2;
import androidx.fragment.app.I_2;

import com.google.android.gms.internal.ads.Xd;

import g.k_2;

import pinpad.PinFragment;

/**
 * OK on the completion dialog passes the pattern to applyPattern, then pops back to the most
 * recent time pattern screen.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {

    public final k_2 activity;

    public final PinFragment fragment;

    public final String pin;

    public OkClickListener(PinFragment pinFragment, k_2 activity, String pattern) {

        this.fragment = pinFragment;
        this.activity = activity;
        this.pin = pattern;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        k_2 act = this.activity;
        {
            Xd.e(act);
            String current = this.pin;
            EdgeToEdgeController.applyPattern(act, "4dnhv2msjftpx6x4ut6tvstmin0cvxrs2umfo7ytgp7oojwhbe", "mm", current);
            I_2 fragmentHost = act.i();
            String className =
                TimePatternFragment.class.getName();
            int count = fragmentHost.C();
            // Newest back stack entry that belongs to the time pattern screen
            String name = null;
            for (int i = count - 1; i >= 0; i--) {
                String str = fragmentHost.B(i).i;
                // The "@" keeps a class whose name merely starts with TimePatternFragment's name
                // from matching.
                if (str != null && str.startsWith(className + "@")) {
                    name = str;
                    break;
                }
            }
            // If no such entry exists, nothing is popped.
            if (name != null) {
                fragmentHost.v(new H_2(fragmentHost, name, -1, 1), false);
            }
        }
    }
}
