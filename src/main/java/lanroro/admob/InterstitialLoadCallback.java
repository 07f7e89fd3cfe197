package lanroro.admob;

import adkit.InterstitialListener;

import ads.LoadError;

import adsinternal.InterstitialRemote;

import adsutil.AdsLog;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.T9;

import fullscreen.InterstitialBase;
import fullscreen.LoadCallback;

/**
 * Forwards interstitial load results to the holder and listener, unless the holder was destroyed
 * (state -1).
 */
public final class InterstitialLoadCallback extends LoadCallback {
    public final InterstitialAd interstitialHolder;
    public final InterstitialListener callback;

    public InterstitialLoadCallback(final InterstitialAd interstitialHolder, final InterstitialListener callback) {
        this.interstitialHolder = interstitialHolder;
        this.callback = callback;
    }

    @Override
    public final void onFailedToLoad(final LoadError error) {
        // A destroyed holder gets no callback, even after a failed load.
        if (interstitialHolder.state != -1) {
            callback.onLoadFailed(interstitialHolder);
        }
    }

    @Override
    public final void onLoaded(final Object ad) {
        final InterstitialBase loaded = (InterstitialBase)ad;
        final InterstitialAd holder = interstitialHolder;
        // A load that finishes after destroy is dropped and not attached.
        if (holder.state!=-1) {
            holder.markLoaded();
            holder.ad = loaded;
            final T9 interstitial = (T9)loaded;
            try {
                final InterstitialRemote remote = interstitial.c;
                if (remote != null) {
                    // Immersive mode is set only when the remote object exists. Remote errors are
                    // logged and the ad stays usable.
                    remote.setImmersiveMode(true);
                }
            } catch (final RemoteException e) {
                AdsLog.warnRemote("#007 Could not call remote method.", e);
            }
            ((InterstitialBase)holder.ad).setContentCallback(new com.google.ads.mediation.d_2(this, 1));
        }
    }
}
