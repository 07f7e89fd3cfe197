package lanroro.admob;

import adkit.RewardedRequest;

import ads.RewardListener;

import app.AppState;

/**
 * Grants the reward to the app-wide pending rewarded request, not through holder.
 */
public final class RewardDismissListener implements RewardListener {
    public final RewardedAd holder;

    public RewardDismissListener(final RewardedAd holder) {
        this.holder = holder;
    }

    @Override
    public final void onUserEarnedReward() {
        ((RewardedRequest) AppState.instance.pendingRewarded).grantReward();
    }
}
