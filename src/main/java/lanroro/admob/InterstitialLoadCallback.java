/*
 * Passes the result of a Google interstitial load into an InterstitialAd holder and the app's
 * AdListener. On success it stores the ad in the holder and attaches a content callback. That
 * callback marks the holder used when the ad is shown and reports dismissal. Every report is
 * skipped once the holder's state is -1, so a destroyed holder never reaches the listener.
 */
package lanroro.admob;

import ads.ui.AdListener;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAd interstitialHolder;
    public final AdListener callback;

    public InterstitialLoadCallback(final InterstitialAd interstitialHolder, final AdListener callback) {
        this.interstitialHolder = interstitialHolder;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError error) {
        if (interstitialHolder.state != -1) {
            callback.onFullScreenAdFailedToLoad(interstitialHolder);
        }
    }

    @Override
    public final void onAdLoaded(final com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        final com.google.android.gms.ads.interstitial.InterstitialAd loaded = ad;
        final InterstitialAd holder = interstitialHolder;
        // A holder destroyed before loading finished does not take the ad, so its isLoaded stays
        // false.
        if (holder.state!=-1) {
            holder.markLoaded();
            holder.ad = loaded;
            // Immersive mode is set on the loaded ad.
            loaded.setImmersiveMode(true);
            // Shown marks the holder used; dismissed is passed to the listener.
            loaded.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    holder.markUsed();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // This is checked again at dismissal, because the holder may be destroyed
                    // while the ad is on screen.
                    if (holder.state != -1) {
                        callback.onAdDismissed(holder);
                    }
                }
            });
        }
    }
}
