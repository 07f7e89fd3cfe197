/*
 * Passed to the Google rewarded ad's show call. Each reward the SDK reports calls grantReward on
 * the rewarded slot of AppSingleton.instance.
 */
package lanroro.admob;


import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import v4.AppSingleton;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final RewardedAd holder;

    public RewardEarnedListener(final RewardedAd holder) {
        this.holder = holder;
    }

    @Override
    public final void onUserEarnedReward(final RewardItem rewardItem) {
        AppSingleton.instance.rewardedSlot.grantReward();
    }
}
