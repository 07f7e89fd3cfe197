package lanroro.admob;

import ads.ui.RewardedAdListener;
import ads.ui.RewardedAdSlot;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.Reference;

/**
 * Forwards rewarded load results, skipping holders already destroyed (state -1).
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final RewardedAd rewardedHolder;
    public final RewardedAdListener listener;

    public RewardedLoadCallback(final RewardedAd rewardedAd, final RewardedAdListener listener) {
        rewardedHolder = rewardedAd;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError error) {
        // The listener (the RewardedAdSlot) is told of the failed holder.
        if(rewardedHolder.state!=-1) {
            listener.onFullScreenAdFailedToLoad(rewardedHolder);
        }
    }

    @Override
    public final void onAdLoaded(final com.google.android.gms.ads.rewarded.RewardedAd ad) {
        final com.google.android.gms.ads.rewarded.RewardedAd rewarded = ad;
        final RewardedAd holder = rewardedHolder;
        if (holder.state!=-1) {
            holder.markLoaded();
            holder.ad = rewarded;
            rewarded.setImmersiveMode(true);
            final com.google.android.gms.ads.rewarded.RewardedAd loaded = (com.google.android.gms.ads.rewarded.RewardedAd)holder.ad;
            // A content callback is attached to the loaded ad. RewardedAd.destroy clears this
            // callback again. Shown marks the holder used; dismissed is passed to the listener.
            loaded.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    holder.markUsed();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (holder.state != -1) {
                        listener.onAdDismissed(holder);
                    }
                }
            });
            // once the waiting dialog is resumed, its button is made usable
            final Reference<DialogFragment> dialogRef = ((RewardedAdSlot) listener).dialogRef;
            DialogFragment fragment;
            if (dialogRef != null) {
                fragment = dialogRef.get();
            } else {
                fragment = null;
            }
            // Only a resumed dialog is changed. Earlier or null dialogs are left as they
            // are.
            if (fragment != null && fragment.isResumed()) {
                final AlertDialog dialog = (AlertDialog) fragment.getDialog();
                if (dialog != null) {
                    final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    // Changes the waiting dialog's positive button to OK and enables it, now that
                    // the ad is ready.
                    button.setText(android.R.string.ok);
                    button.setEnabled(true);
                }
            }
        }
    }
}
