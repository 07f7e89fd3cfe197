package ads.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

import app.ui.AppCallbacks;
import support.ViewUtils;
import v4.AppSingleton;

/**
 * The app's ad host hooks: the shared bodies of the NativeAdHost and AdHost methods.
 */
public final class AdHooks {
    private AdHooks() {}

    /**
     * NativeAdHost.getNativeAd: the ad AdManager has bound to this fragment; a fragment with none
     * is bound to the newest loaded ad (null when there is none).
     */
    public static NativeAdRenderer getNativeAd(NativeAdHost host) {
        AdManager manager = AppSingleton.instance.adManager;
        NativeAdRenderer ad = (manager == null) ? null : manager.adByFragment.get(host);
        if (ad == null && manager != null && (ad = manager.getTopAd()) != null) {
            manager.bindAdToFragment((Fragment) host, ad);
        }
        return ad;
    }

    /** AdHost.onHostResume: a screen that may end in an interstitial has opened; an expired one is dropped
     * and, with none held, one is loaded. */
    public static void prepareInterstitial() {
        InterstitialSlot slot = AppSingleton.instance.interstitialSlot;
        if (slot != null) {
            slot.discardExpiredAd();
        }
    }

    /** NativeAdHost.onContentViewCreated: the newest loaded ad is shown in the new view and bound. */
    public static void showNewestAd(NativeAdHost host, View view) {
        AdManager manager = AppSingleton.instance.adManager;
        if (manager == null) {
            return;
        }
        NativeAdRenderer ad = manager.getTopAd();
        try {
            if (ad != null && host.showNativeAd(ad, (ViewGroup) view)) {
                manager.bindAdToFragment((Fragment) host, ad);
            }
        } finally {
            manager.cleanupAds();
        }
    }

    /** NativeAdHost.onHostViewDestroyed: the ad view leaves the destroyed view tree. */
    public static void removeAdView(Fragment fragment, NativeAdRenderer ad) {
        View root = fragment.getView();
        View adView = (ad != null && root != null) ? root.findViewWithTag("#na") : null;
        if (adView != null) {
            ViewUtils.removeFromParent(adView);
        }
    }

    /** AdHost.onHostResult: a ready interstitial is shown. */
    public static void showReadyInterstitial(Activity activity) {
        InterstitialSlot slot = AppSingleton.instance.interstitialSlot;
        ShowableAd ad = (slot != null) ? (ShowableAd) slot.getReadyAd() : null;
        if (ad != null && activity != null) {
            ad.show(activity);
        }
    }

    /** AdHost.onHostAttached: the finished screen is closed, then a ready interstitial is shown. */
    public static void closeScreen(Object host, Fragment fragment) {
        Activity activity = fragment.getActivity();
        // A screen under another one on the back stack (e.g. the gesture check under its PIN
        // recovery) is not added but still belongs to its manager, and is closed with what is above.
        if (fragment.getFragmentManager() != null && fragment.getTag() != null) {
            fragment.getFragmentManager().popBackStack(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        showReadyInterstitial(activity);
    }

    /**
     * Asks to watch a rewarded video for placement; the reward marks the host's arguments
     * ("ras" = placement, "rab" = true) and calls its AdMediaHost.onPlacementChanged.
     */
    public static void offerRewardedVideo(Fragment host, CharSequence message, String placement) {
        AppCallbacks.putArguments(host, "ras", placement);
        RewardedAdSlot slot = AppSingleton.instance.rewardedSlot;
        RewardedAdDialogFragment dialog = new RewardedAdDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence("m", message);
        dialog.setArguments(args);
        slot.placementName = placement;
        slot.dialogRef = new WeakReference<>(dialog);
        dialog.show(host.getChildFragmentManager(), null);
    }

    /** NativeAdHost.updateNativeAd: the old ad view is replaced by the new ad's view. */
    public static void replaceAdView(NativeAdHost host, NativeAdRenderer ad, ViewGroup container) {
        View old = container.findViewWithTag("#na");
        if (old != null) {
            ViewUtils.removeFromParent(old);
        }
        ad.inflateInto(host, container, false);
    }
}
