package ads.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import compat.BaseActivity;
import compat.CompatDialog;
import compat.DialogParams;
import dialogs.DialogBuilder;
import ls.gesture.R;
import v4.AppSingleton;

/**
 * Confirms before showing a rewarded ad; OK shows the ad, Cancel only closes.
 */
public class ConsentDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    @Override
    public final Dialog G0() {
        DialogBuilder builder = new DialogBuilder(x0());
        // The message is read from x under key "m".
        CharSequence message = (CharSequence) x.get("m");
        ((DialogParams) builder.params).message = message;
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, this);
        return builder.create();
    }

    @Override
    public final void p0() {
        U = true;
        CompatDialog dialog = (CompatDialog) T0;
        // The dialog is null until it has been created.
        if (dialog != null) {
            // the dialog's positive button
            Button v = dialog.controller.positiveButton;
            RewardedAdSlot s = (RewardedAdSlot) AppSingleton.instance.rewardedSlot;
            // OK is enabled only while the rewarded slot holds a ready ad; getReadyAd also drops
            // an expired one.
            Object ad = s.getReadyAd();
            if (ad != null) {
                v.setText(android.R.string.ok);
                v.setEnabled(true);
            } else {
                v.setText(R.string.not_available);
                v.setEnabled(false);
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RewardedAdSlot s = (RewardedAdSlot) AppSingleton.instance.rewardedSlot;
        BaseActivity a = x0();
        ShowableAd ad = (RewardedAd) s.getReadyAd();
        // Checked again because the ad can expire or be taken between display and click.
        if (ad != null) {
            ad.show(a);
        }
    }
}
