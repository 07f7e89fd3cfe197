// Stand-in for the Google Mobile Ads SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A placeholder interstitial: loads at once; show reports shown, then dismissed. */
public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean immersive;

    /**
     * Always loads here, unlike the SDK; onAdFailedToLoad is never called.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setImmersiveMode(boolean immersiveModeEnabled) {
        immersive = immersiveModeEnabled;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shownTo = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shownTo != null) {
                shownTo.onAdShowedFullScreenContent();
                shownTo.onAdDismissedFullScreenContent();
            }
        });
    }
}
