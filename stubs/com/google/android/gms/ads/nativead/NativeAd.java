// Stand-in for the Google Mobile Ads SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** A placeholder native ad: plain words and a plain solid icon. */
public class NativeAd {
    private boolean destroyed;

    public String getHeadline() {
        return "Sample ad";
    }

    public String getBody() {
        return "This is a placeholder ad.";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getStore() {
        return null;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image();
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(0xFF4CAF50);
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
