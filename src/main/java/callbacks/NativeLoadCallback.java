package callbacks;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import ads.ui.NativeAdListener;
import lanroro.topon.NativeAdEventListener;
import lanroro.topon.ToponNativeAd;

/**
 * The app's TopOn native load listener: the loaded ad goes into the holder (nativeAd), which then
 * reports impressions through NativeAdEventListener, and the caller's listener shows it. Callbacks
 * for a destroyed holder (state -1) are dropped.
 */
public final class NativeLoadCallback implements ATNativeNetworkListener {
    public final ToponNativeAd nativeAd;
    public final NativeAdListener listener;
    public final int kind;

    /** The boolean only selects this overload. */
    public NativeLoadCallback(ToponNativeAd nativeAd, NativeAdListener listener, int kind, boolean unused) {
        this.nativeAd = nativeAd;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onNativeAdLoaded() {
        NativeAd ad = nativeAd.atNative.getNativeAd();
        // For a destroyed holder, or when TopOn gives no ad, nothing is reported. In the latter
        // case the listener hears neither showAd nor a failure.
        if (nativeAd.state == -1 || ad == null) {
            return;
        }
        // The event listener is set before the ad is stored and shown, so impressions count from
        // the first display.
        ad.setNativeEventListener(new NativeAdEventListener(this));
        nativeAd.adData = ad;
        nativeAd.markLoaded();
        listener.showAd(nativeAd);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        if (nativeAd.state != -1) {
            listener.onAdFailedToLoad(nativeAd);
        }
    }
}
