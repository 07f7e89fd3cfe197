/*
 * Handles the completion dialog's negative button by popping the PIN fragment's back stack entry,
 * found by the fragment's tag, together with every entry above it.
 */
package raldezo.timepassword;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;



import pinpad.PinFragment;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final AppCompatActivity activity;

    public final PinFragment fragment;

    public CancelClickListener(AppCompatActivity activity, PinFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FragmentManager fragmentHost = activity.getSupportFragmentManager();
        String name = fragment.getTag();
        // An untagged fragment has no named entry to pop, so the dialog simply closes.
        if (name != null) {
            fragmentHost.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
