// Stand-in for the AnyThink (TopOn) SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;

/** A placeholder native ad: plain words and a plain solid icon; prepare reports one impression. */
public class NativeAd {
    private final Context context;
    private ATNativeEventListener eventListener;

    NativeAd(Context context) {
        this.context = context;
    }

    public IATThirdPartyMaterial getAdMaterial() {
        return new IATThirdPartyMaterial() {
            public String getTitle() {
                return "Sample ad";
            }

            public String getDescriptionText() {
                return "This is a placeholder ad.";
            }

            public String getAdvertiserName() {
                return "";
            }

            public String getCallToActionText() {
                return "Open";
            }

            public View getAdIconView() {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF2196F3));
                return icon;
            }
        };
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    /**
     * Reports an impression on every call and never a click, unlike the SDK.
     */
    public void prepare(final ATNativeAdView view, ATNativePrepareInfo info) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, new ATAdInfo());
            }
        });
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void destory() {
        eventListener = null;
    }
}
