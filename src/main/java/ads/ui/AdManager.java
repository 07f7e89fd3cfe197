/*
 * Loads and keeps native ads, newest last, and binds them to the fragment in the activity's
 * fragment container. keepAd appends each loaded ad. showAd offers an ad to that fragment as a
 * NativeAdHost and, when the fragment accepts it, records the binding in adByFragment, where
 * refCount counts the fragments holding each ad. An ad is destroyed when its last fragment lets
 * go, or when it is a sticky, unbound ad with a newer one after it. After every show, cleanupAds
 * starts another load when the list is empty or the newest ad is past its initial state and either
 * bound or sticky.
 */
package ads.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppUtils;
import ls.gesture.AppActivity;
import ls.gesture.R;
import v4.AppSingleton;

public final class AdManager extends AdLoader implements NativeAdListener {
    public final ArrayList<NativeAdRenderer> ads = new ArrayList<>();
    public final HashMap<Fragment, NativeAdRenderer> adByFragment = new HashMap<>();

    public AdManager(Context context) {
        super(context);
    }

    /**
     * Skips the newest ad while it is still in its initial state and falls back to the one before
     * it: with ads [a, b] and b still initial, a is returned.
     */
    public final NativeAdRenderer getTopAd() {
        int count = ads.size();
        if (count == 0) return null;
        NativeAdRenderer ad = ads.get(count - 1);
        if (ad.state == 1) {
            return (count >= 2) ? ads.get(count - 2) : null;
        }
        return ad;
    }

    @Override
    public final void keepAd(ExpiringAd ad) {
        if (ad != null) ads.add((NativeAdRenderer) ad);
    }

    @Override
    public final void discardAd(ExpiringAd ad) {
        ads.remove(ad);
        // The ad must not be null; it is destroyed even if it was not in the list.
        ad.destroy();
    }

    public final void cleanupAds() {
        int count = ads.size();
        if (count > 0) {
            NativeAdRenderer ad = ads.get(count - 1);
            // Returns while the newest ad is unloaded, or unbound and not sticky; otherwise it
            // calls loadAd(0).
            if (ad.state == 1 || (ad.refCount == 0 && !ad.sticky)) return;
        }
        // An empty list also starts a load.
        loadAd(0);
    }

    /**
     * Binds a native ad to the given fragment and releases the ad it replaces once no fragment uses it.
     */
    public final void bindAdToFragment(Fragment fragment, NativeAdRenderer ad) {
        // put returns the previous binding, and rebinding the same ad leaves every refCount
        // untouched.
        NativeAdRenderer old = adByFragment.put(fragment, ad);
        if (old == ad) return;
        ++ad.refCount;
        // The replaced ad is released only when no other fragment still holds it: with two
        // fragments on one ad, refCount is 2, and rebinding one of them leaves 1.
        if (old != null && --old.refCount == 0) {
            ads.remove(old);
            old.destroy();
        }
    }

    /**
     * Shows a native ad for the current fragment.
     */
    public final void showAd(NativeAdRenderer ad) {
        int count = ads.size();

        if (count >= 2) {
            NativeAdRenderer previous = ads.get(count - 2);
            // The ad just before the newest one is destroyed if it is sticky and no fragment holds
            // it.
            if (previous.sticky && previous.refCount == 0) {
                ads.remove(previous);
                previous.destroy();
            }
        }

        AppActivity activity = AppSingleton.instance.activity;
        Fragment fragment = (activity != null) ? activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null;
        // Only the fragment in the container receives the ad, and only if it is a NativeAdHost
        // with a view.
        if (!(fragment instanceof NativeAdHost)) return;
        ViewGroup view = (ViewGroup) fragment.getView();
        if (view == null) return;

        try {
            NativeAdRenderer bound = adByFragment.get(fragment);
            if (bound == null) {
                if (((NativeAdHost) fragment).showNativeAd(ad, view)) {
                    bindAdToFragment(fragment, ad);
                }
            } else {
                // Replace the existing ad
                if (bound.isExpired() || bound.refCount > 1 || bound.sticky) {
                    // The existing binding is replaced only when that ad is expired, shared with
                    // another fragment or sticky; otherwise it stays.
                    if (((NativeAdHost) fragment).updateNativeAd(ad, view)) {
                        bindAdToFragment(fragment, ad);
                    }
                }
            }
        } finally {
            // Cleanup runs even if a host call throws.
            cleanupAds();
        }
    }

    @Override
    public final String getAdUnit() {
        return AppUtils.getRemoteConfigValueOrDefault("nc", context.getString(R.string.native_ad));
    }

    @Override
    public final ExpiringAd createAd(String unit) {
        // The unit's first character picks the factory; a key with no factory yields no ad.
        AdFactory factory = AppSingleton.instance.adFactories.find(unit.charAt(0));
        return (factory != null) ? factory.createNative(context, this, unit) : null;
    }
}
