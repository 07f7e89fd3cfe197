/*
 * Slot holding one rewarded ad, loaded from the unit under remote config key "rc" or the app's
 * default string. A dismissal destroys the ad and stamps the interstitial slot's dismissal time
 * without counting it. A failed load that leaves the slot empty shows a toast and closes the
 * resumed dialog held in dialogRef. grantReward marks the shown fragment as rewarded when its
 * "ras" argument matches placementName.
 */
package ads.ui;

import android.content.Context;
import android.os.BaseBundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.util.AppUtils;
import app.ui.AppCallbacks;
import ls.gesture.AppActivity;
import ls.gesture.R;
import v4.AppSingleton;

public final class RewardedAdSlot extends AdSlot implements RewardedAdListener {
    /**
     * Weak, so the slot does not keep a closed dialog alive.
     */
    public WeakReference<DialogFragment> dialogRef;
    public String placementName;

    public RewardedAdSlot(Context context) {
        super(context);
    }

    @Override
    public final String getAdUnit() {
        return AppUtils.getRemoteConfigValueOrDefault("rc", context.getString(R.string.rewarded_ad));
    }

    @Override
    public final ExpiringAd createAd(String unit) {
        AdFactory factory = AppSingleton.instance.adFactories.find(unit.charAt(0));
        return (factory != null) ? factory.createRewarded(context, this, unit) : null;
    }

    @Override
    public final void onAdDismissed(ShowableAd ad) {
        discardAd(ad);
        InterstitialSlot interstitials = AppSingleton.instance.interstitialSlot;
        interstitials.dismissals.time = System.currentTimeMillis();
    }

    @Override
    public final void onFullScreenAdFailedToLoad(ShowableAd ad) {
        onAdFailedToLoad(ad);
        // After onAdFailedToLoad, if no ad is held and the dialog is resumed, the user is told no
        // reward was granted and the dialog is dismissed.
        if (this.ad == null) {
            // The dialog may be unset or already collected, and only a resumed one is dismissed.
            DialogFragment dialog = (dialogRef != null) ? dialogRef.get() : null;
            if (dialog != null && dialog.isResumed()) {
                Toast.makeText(context, context.getString(R.string.reward_not_granted), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
    }

    /** Loads a rewarded ad when the slot holds none (or only an expired one). */
    public final void refresh() {
        discardExpiredAd();
    }

    public final void grantReward() {
        AppActivity activity = AppSingleton.instance.activity;
        Fragment fragment = (activity != null) ? activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null;
        if (fragment instanceof AdMediaHost) {
            BaseBundle args = fragment.getArguments();
            // placementName must be set before grantReward is called; a fragment with no arguments
            // never matches.
            boolean matched = placementName.equals(args != null ? args.getString("ras") : null);
            if (matched) {
                // Stores "rab" as true in the fragment's arguments before the host is told of the
                // placement.
                AppCallbacks.putArguments(fragment, "rab", Boolean.TRUE);
            }
            if (matched) {
                ((AdMediaHost) fragment).onPlacementChanged(placementName);
            }
        }
    }
}
