/*
 * Supplies interstitial, rewarded and native ads from the AnyThink SDK under the factory key 'T'.
 * initialize sets up the SDK with the app id and key from string resources. Each create method
 * builds a wrapper, gives it a new SDK ad object whose placement id comes from resources, attaches
 * a listener and starts loading. It returns the wrapper right away, before the load finishes.
 */
package lanroro.topon;

import common.SettingsStore;

import app.ui.AppCallbacks;
import callbacks.NativeLoadCallback;

import android.content.Context;

import androidx.annotation.Keep;

import com.anythink.core.api.ATDebuggerConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import ads.ui.AdFactory;
import ads.ui.AdListener;
import ads.ui.NativeAdListener;
import ads.ui.NativeAdRenderer;
import ads.ui.RewardedAd;
import ads.ui.RewardedAdListener;
import ads.ui.ShowableAd;

import lanroro.admob.InterstitialAd;
import ls.gesture.R;

/**
 * Keeps the class and its no-argument constructor from being removed or renamed by code shrinking.
 */
@Keep
class Topon implements AdFactory {
    public Topon() {}

    @Override
    public char getKey() {
        return 'T';
    }

    @Override
    public void initialize(Context context) {
        // The debugger configuration is set only when the debug flag is on, and it is set before
        // ATSDK.init.
        if (SettingsStore.debugMode) {
            ATSDK.setDebuggerConfig(context, "TEST_DEVICE_ID",
                    new ATDebuggerConfig.Builder(1).setNativeType(4).build());
        }
        ATSDK.init(context, context.getString(R.string.topon_app_id), context.getString(R.string.topon_app_key));
    }

    @Override
    public ShowableAd createInterstitial(Context context, AdListener listener, String unit) {
        InterstitialAd ad = new InterstitialAd(1);
        // The wrapper stores the SDK object in a general field, so the object is cast back to
        // reach its SDK methods.
        ad.ad = new ATInterstitial(context, context.getString(R.string.topon_interstitial));
        ((ATInterstitial) ad.ad).setAdListener(new AppCallbacks(ad, listener, false));
        ((ATInterstitial) ad.ad).load();
        return ad;
    }

    @Override
    public RewardedAd createRewarded(Context context, final RewardedAdListener listener, String unit) {
        final lanroro.admob.RewardedAd ad = new lanroro.admob.RewardedAd(1);
        // Same pattern as the interstitial, with a RewardedVideoListener linking the wrapper to
        // the caller's listener.
        ad.ad = new ATRewardVideoAd(context, context.getString(R.string.topon_rewarded));
        ((ATRewardVideoAd) ad.ad).setAdListener(new RewardedVideoListener(ad, listener));
        ((ATRewardVideoAd) ad.ad).load();
        return ad;
    }

    @Override
    public NativeAdRenderer createNative(Context context, NativeAdListener listener, String unit) {
        ToponNativeAd nativeAdHolder = new ToponNativeAd();
        nativeAdHolder.atNative = new ATNative(context, context.getString(R.string.topon_native),
                new NativeLoadCallback(nativeAdHolder, listener, 20, false));
        nativeAdHolder.atNative.makeAdRequest();
        return nativeAdHolder;
    }
}
