// Stand-in for the AnyThink (TopOn) SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

/** A placeholder rewarded video: load reports loaded; show reports start, end, the reward, then closed. */
public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Runs every callback at once, even with no ad loaded, unlike the SDK.
     */
    public void show(Activity activity) {
        ready = false;
        final ATRewardVideoListener shownTo = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shownTo != null) {
                shownTo.onRewardedVideoAdPlayStart(new ATAdInfo());
                shownTo.onRewardedVideoAdPlayEnd(new ATAdInfo());
                shownTo.onReward(new ATAdInfo());
                shownTo.onRewardedVideoAdClosed(new ATAdInfo());
            }
        });
    }
}
