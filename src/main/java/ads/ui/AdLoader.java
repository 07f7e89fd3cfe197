package ads.ui;

import android.content.Context;

/**
 * The app's ad loader base: loadAd creates the next ad from the unit getAdUnit() through createAd
 * and hands it to keepAd; a failed ad goes to onAdFailedToLoad, which drops it through discardAd.
 */
public abstract class AdLoader {
    public final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    /** The ad unit; its first character chooses the provider. */
    public abstract String getAdUnit();

    /** Creates and starts loading an ad for the unit, or null when no provider has its key. */
    public abstract ExpiringAd createAd(String unit);

    /** Keeps a newly created ad. */
    public abstract void keepAd(ExpiringAd ad);

    /** Drops and destroys an ad. */
    public abstract void discardAd(ExpiringAd ad);

    /** Starts loading the next ad. */
    public void loadAd(int attempt) {
        ExpiringAd ad = createAd(getAdUnit());
        if (ad != null) {
            keepAd(ad);
        }
    }

    /** An ad failed to load; it is dropped so the next request loads a new one. */
    public void onAdFailedToLoad(ExpiringAd ad) {
        discardAd(ad);
    }

    /** AdListener.onFullScreenAdFailedToLoad: a full-screen ad failed to load. */
    public void onFullScreenAdFailedToLoad(ShowableAd ad) {
        onAdFailedToLoad(ad);
    }
}
