package lanroro.topon;

import callbacks.NativeLoadCallback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;

/**
 * Only impressions are forwarded. Clicks, video progress and deeplink events are ignored.
 */
public final class NativeAdEventListener implements ATNativeEventExListener {
    public final NativeLoadCallback adHolder;

    public NativeAdEventListener(NativeLoadCallback nativeAd) {
        this.adHolder = nativeAd;
    }

    /**
     * The callback's nativeAd must be a ToponNativeAd, or the cast throws ClassCastException.
     */
    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        ((ToponNativeAd) adHolder.nativeAd).markUsed();
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
    }

    @Override
    public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
    }
}
