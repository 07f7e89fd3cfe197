package ads.ui;

/**
 * Interface for handling ad related events.
 */
public interface AdListener {
    /**
     * RewardedAdSlot implements this by passing the ad to AdLoader.onAdFailedToLoad first.
     */
    void onFullScreenAdFailedToLoad(ShowableAd ad);

    /**
     * Invoked when an ad is dismissed.
     */
    void onAdDismissed(ShowableAd ad);
}
