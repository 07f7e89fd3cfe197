/*
 * Listens for native ad events from the AnyThink SDK and acts only on impressions, marking the ad
 * held by the given load callback as used. Click, video and deeplink events are received and
 * ignored.
 */
package lanroro.topon;

import callbacks.NativeLoadCallback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;

public final class NativeAdEventListener implements ATNativeEventExListener {
    /**
     * Must hold a nativeAd by the time an impression arrives, because onAdImpressed uses it
     * without a null check.
     */
    public final NativeLoadCallback loadCallback;

    public NativeAdEventListener(NativeLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * An impression marks the load callback's ad used.
     */
    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        loadCallback.nativeAd.markUsed();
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
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
    }

    @Override
    public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean success) {
    }
}
