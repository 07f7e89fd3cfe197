package lanroro.topon;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import ads.ui.RewardedAdListener;
import ads.ui.RewardedAdSlot;
import lanroro.admob.RewardedAd;
import v4.AppSingleton;

/**
 * The app's TopOn rewarded-video listener: loaded marks the holder loaded, a failed load or a
 * close goes to the listener, the reward goes to the rewarded slot's pending request. Callbacks for a destroyed holder (state -1) are dropped.
 */
public final class RewardedVideoListener implements ATRewardVideoListener {
    public final RewardedAd holder;
    public final RewardedAdListener listener;

    public RewardedVideoListener(RewardedAd holder, RewardedAdListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Every callback but play start and reward is dropped once the holder is destroyed.
        if (holder.state != -1) {
            holder.markLoaded();
            // A resumed waiting dialog gets its OK button back, as with a Google rewarded ad.
            RewardedAdSlot slot = (RewardedAdSlot) listener;
            // The dialog may be gone: a cleared reference or a dismissed dialog leaves nothing to
            // update.
            DialogFragment dialog = slot.dialogRef != null ? slot.dialogRef.get() : null;
            // Only a resumed dialog that is actually showing gets its button changed.
            if (dialog != null && dialog.isResumed() && dialog.getDialog() != null) {
                // The dialog must be an androidx AlertDialog.
                Button button = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
                button.setText(android.R.string.ok);
                button.setEnabled(true);
            }
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        if (holder.state != -1) {
            listener.onFullScreenAdFailedToLoad(holder);
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        // Marked used as soon as playback starts, before any reward or close, whatever the
        // holder's state.
        holder.markUsed();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        if (holder.state != -1) {
            listener.onAdDismissed(holder);
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        // The reward is granted whatever the holder's state, to the shared slot, as in
        // RewardEarnedListener.
        AppSingleton.instance.rewardedSlot.grantReward();
    }
}
