/*
 * Holds one interstitial in the untyped ad field: a Google ad for adType 0, or an ATInterstitial
 * for any other type. The load callback sets the field. destroy detaches the ad's callback and
 * sets state -1, which the callbacks check so they drop results for a discarded holder.
 */
package lanroro.admob;

import ads.ui.ShowableAd;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;


public final class InterstitialAd extends ShowableAd {
    public Object ad;
    public final int adType;

    public InterstitialAd(final int adType) {
        this.adType = adType;
    }

    @Override
    public final void destroy() {
        switch(adType) {
            case 0:
                if (ad!=null) {
                    ((com.google.android.gms.ads.interstitial.InterstitialAd) ad).setFullScreenContentCallback(null);
                    ad = null;
                }
                state = -1;
                break;
            default:
                final ATInterstitial atAd=(ATInterstitial)ad;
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
                final ATInterstitial atAd=(ATInterstitial)ad;
                return atAd!=null&&atAd.isAdReady();
        }
    }

    @Override
    public final void show(final Activity activity) {
        switch(adType) {
            case 0:
                ((com.google.android.gms.ads.interstitial.InterstitialAd) ad).show(activity);
                break;
            default:
                ((ATInterstitial)ad).show(activity);
                break;
        }
    }
}
