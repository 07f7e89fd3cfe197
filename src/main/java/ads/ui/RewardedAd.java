/*
 * Marker type for rewarded ads; adds nothing to ShowableAd.
 */
package ads.ui;

public abstract class RewardedAd extends ShowableAd {
}
