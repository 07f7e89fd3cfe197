package lanroro.admob;

import adkit.RewardedListener;
import adkit.RewardedRequest;

import ads.LoadError;

import adsutil.AdsLog;

import android.os.RemoteException;
import android.widget.Button;

import com.google.android.gms.internal.ads.Fc;
import com.google.android.gms.internal.ads.wc;

import dialogs.ButtonDialog;

import fullscreen.LoadCallback;

import java.lang.ref.Reference;

/**
 * Forwards rewarded load results, skipping holders already destroyed (state -1).
 */
public final class RewardedLoadCallback extends LoadCallback {
    public final RewardedAd rewardedHolder;
    public final RewardedListener listener;

    public RewardedLoadCallback(final RewardedAd rewardedAd, final RewardedListener listener) {
        rewardedHolder = rewardedAd;
        this.listener = listener;
    }

    @Override
    public final void onFailedToLoad(final LoadError error) {
        // The listener is assumed to be a RewardedRequest; any other implementation throws
        // ClassCastException here.
        if(rewardedHolder.state!=-1) {
            ((RewardedRequest) listener).onLoadFailed(rewardedHolder);
        }
    }

    @Override
    public final void onLoaded(final Object ad) {
        final Fc rewarded = (Fc)ad;
        final RewardedAd holder = rewardedHolder;
        if (holder.state!=-1) {
            holder.markLoaded();
            holder.ad = rewarded;
            try {
                final wc remote = rewarded.a;
                if (remote!=null) {
                    remote.y0(true);
                }
            } catch (final RemoteException e) {
                AdsLog.warnRemote("#007 Could not call remote method.", e);
            }
            final Fc loaded = (Fc)holder.ad;
            // A content callback is attached to the loaded ad. RewardedAd.destroy clears this
            // field again.
            loaded.c.s = new com.google.ads.mediation.d_2(this, 2);
            // once the waiting dialog is resumed, its button is made usable
            final Reference e = ((RewardedRequest) listener).dialogRef;
            androidx.fragment.app.m_2 fragment;
            if (e != null) {
                fragment = (androidx.fragment.app.m_2) e.get();
            } else {
                fragment = null;
            }
            // A state of 7 or more is taken as resumed. Earlier or null dialogs are left as they
            // are.
            if (fragment != null && fragment.s >= 7) {
                final ButtonDialog dialog = (ButtonDialog) fragment.T0;
                if (dialog != null) {
                    final Button button = dialog.controller.positiveButton;
                    // Changes the waiting dialog's positive button to OK and enables it, now that
                    // the ad is ready.
                    button.setText(android.R.string.ok);
                    button.setEnabled(true);
                }
            }
        }
    }
}
