/*
 * Confirmation dialog that offers a rewarded ad. The message comes from the arguments. On each
 * resume, the OK button is enabled only while the rewarded slot has a ready ad, and pressing it
 * shows that ad over the activity. Cancel just closes the dialog.
 */
package ads.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;
import ls.gesture.R;
import v4.AppSingleton;

public class RewardedAdDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // The message is read from the arguments under key "m".
        CharSequence message = (CharSequence) requireArguments().get("m");
        builder.setMessage(message);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, this);
        return builder.create();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on resume rather than at creation because AlertDialog.getButton needs a shown
        // dialog, and an ad may load or expire while the dialog is in the background.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // the dialog's positive button
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            RewardedAdSlot slot = AppSingleton.instance.rewardedSlot;
            // getReadyAd also starts a load when the slot is empty, so a later resume may find an
            // ad.
            ExpiringAd ad = slot.getReadyAd();
            if (ad != null) {
                button.setText(android.R.string.ok);
                button.setEnabled(true);
            } else {
                button.setText(R.string.not_available);
                button.setEnabled(false);
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RewardedAdSlot slot = AppSingleton.instance.rewardedSlot;
        Activity activity = requireActivity();
        // Fetched again rather than reused from onResume, since the ad may have expired in
        // between. The cast relies on this slot creating its ads through createRewarded.
        ShowableAd ad = (RewardedAd) slot.getReadyAd();
        if (ad != null) {
            ad.show(activity);
        }
    }
}
