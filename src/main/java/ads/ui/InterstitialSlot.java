/*
 * Slot holding one interstitial ad, loaded from the unit under remote config key "ic" or the app's
 * default string. Each dismissal destroys the held ad and records its time and a running count in
 * dismissals. RewardedAdSlot also stamps the time here, but not the count.
 */
package ads.ui;

import android.content.Context;

import app.util.AppUtils;
import ls.gesture.R;
import stats.StatsRecord;
import v4.AppSingleton;

public final class InterstitialSlot extends AdSlot implements AdListener {
    public final StatsRecord dismissals;

    public InterstitialSlot(Context context) {
        super(context);
        StatsRecord record = new StatsRecord(6);
        record.value = null;
        dismissals = record;
    }

    @Override
    public final void onAdDismissed(ShowableAd ad) {
        // discardAd destroys the held ad; the dismissal time and count are then kept in dismissals.
        discardAd(ad);
        dismissals.time = System.currentTimeMillis();
        ++dismissals.count;
    }

    @Override
    public final String getAdUnit() {
        return AppUtils.getRemoteConfigValueOrDefault("ic", context.getString(R.string.interstitial_ad));
    }

    @Override
    public final ExpiringAd createAd(String unit) {
        AdFactory factory = AppSingleton.instance.adFactories.find(unit.charAt(0));
        return (factory != null) ? factory.createInterstitial(context, this, unit) : null;
    }
}
