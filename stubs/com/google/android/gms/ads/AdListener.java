// Stand-in for the Google Mobile Ads SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
