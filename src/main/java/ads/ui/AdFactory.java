package ads.ui;

import android.content.Context;

/**
 * Factory for creating ad instances. Each implementation provides a key that selects it.
 */
public interface AdFactory {
    /**
     * Returns the character key that identifies this factory.
     *
     * @return a char key that identifies the ad type handled by this factory.
     */
    char getKey();

    /**
     * Initializes the ad SDK.
     *
     * @param context The context to initialize with.
     */
    void initialize(Context context);

    /**
     * Creates an interstitial ad instance.
     *
     * @param context  the context used to create the ad.
     * @param listener the listener for ad events.
     * @param unit     the ad unit, whose first character selects the factory.
     * @return the interstitial ad.
     */
    ShowableAd createInterstitial(Context context, AdListener listener, String unit);

    /**
     * Creates a rewarded ad instance.
     *
     * @param context  the context used to create the ad.
     * @param listener the listener for ad events.
     * @param unit     the ad unit, whose first character selects the factory.
     * @return the rewarded ad.
     */
    RewardedAd createRewarded(Context context, RewardedAdListener listener, String unit);

    /**
     * Creates a native ad instance.
     *
     * @param context  the context used to create the ad.
     * @param listener the listener for ad events.
     * @param unit     the ad unit, whose first character selects the factory.
     * @return the native ad.
     */
    NativeAdRenderer createNative(Context context, NativeAdListener listener, String unit);
}
