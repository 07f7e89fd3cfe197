package lanroro.admob;

import adkit.Interstitial;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;

import fullscreen.InterstitialBase;

/**
 * Holds either a Google interstitial (adType 0) or an AnyThink one (any other value) in ad.
 */
public final class InterstitialAd extends Interstitial {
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
                    ((InterstitialBase) ad).setContentCallback(null);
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
    public final boolean isReady() {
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
                ((InterstitialBase) ad).show(activity);
                break;
            default:
                ((ATInterstitial)ad).show(activity);
                break;
        }
    }
}
