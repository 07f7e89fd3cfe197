/*
 * Holds one rewarded ad in the untyped ad field: a Google ad for adType 0, or an ATRewardVideoAd
 * otherwise. RewardedLoadCallback sets the field. destroy detaches the ad's callback and sets
 * state -1, so load callbacks drop later results.
 */
package lanroro.admob;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

public final class RewardedAd extends ads.ui.RewardedAd {
    public Object ad;
    public final int adType;

    public RewardedAd(final int adType) {
        this.adType = adType;
    }

    @Override
    public final void destroy() {
        switch(adType) {
            case 0:
                if (ad!= null) {
                    ((com.google.android.gms.ads.rewarded.RewardedAd) ad).setFullScreenContentCallback(null);
                    ad = null;
                }
                state = -1;
                break;
            default:
                final ATRewardVideoAd atAd=(ATRewardVideoAd)ad;
                if(atAd!=null) {
                    atAd.setAdListener(null);
                    ad=null;
                }
                state=-1;
                break;
        }
    }

    @Override
    public final boolean isLoaded() {
        switch(adType) {
            case 0:
                return ad!=null;
            default:
                final ATRewardVideoAd atAd=(ATRewardVideoAd)ad;
                return atAd!=null&&atAd.isAdReady();
        }
    }

    /**
     * Call this only after isLoaded is true. A Google ad gets a new RewardEarnedListener, so a
     * reward earned during this showing is granted.
     */
    @Override
    public final void show(final Activity activity) {
        switch(adType) {
            case 0:
                ((com.google.android.gms.ads.rewarded.RewardedAd) ad).show(activity, new RewardEarnedListener(this));
                break;
            default:
                ((ATRewardVideoAd)ad).show(activity);
                break;
        }
    }
}
