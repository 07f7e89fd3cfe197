package raldezo.timepassword;

import android.content.DialogInterface;

import androidx.fragment.app.H_2;
import androidx.fragment.app.I_2;

import g.k_2;

import pinpad.PinFragment;

/**
 * Cancel on the completion dialog pops the back stack to the pin fragment's entry name. With no
 * name, nothing is popped.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final k_2 activity;

    public final PinFragment fragment;

    public CancelClickListener(k_2 activity, PinFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        I_2 fragmentHost = activity.i();
        String name = fragment.P;
        if (name != null) {
            Object arg = 1;
            fragmentHost.v(new H_2(fragmentHost, name, -1, (Integer) arg), false);
        }
    }
}
