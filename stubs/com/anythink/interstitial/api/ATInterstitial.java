// Stand-in for the AnyThink (TopOn) SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

/** A placeholder interstitial: load reports loaded; show reports shown, then closed. */
public class ATInterstitial {
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        final ATInterstitialListener shownTo = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shownTo != null) {
                shownTo.onInterstitialAdShow(new ATAdInfo());
                shownTo.onInterstitialAdClose(new ATAdInfo());
            }
        });
    }
}
