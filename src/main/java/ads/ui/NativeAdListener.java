package ads.ui;

/**
 * Told about native ads a provider loads (AdManager implements it).
 */
public interface NativeAdListener {
    /**
     * A native ad has loaded and is shown in the current host fragment.
     */
    void showAd(NativeAdRenderer ad);

    /**
     * A native ad failed to load.
     */
    void onAdFailedToLoad(ExpiringAd ad);
}
