package ads.ui;

import android.content.Context;

/**
 * Holds at most one ad; keepAd stores it and discardAd destroys it.
 */
public abstract class AdSlot extends AdLoader {
    public ExpiringAd ad;

    public AdSlot(Context context) {
        super(context);
    }

    /**
     * Check if the current ad is ready to be displayed.
     *
     * @return a ready-to-display ad, or {@code null} if not available.
     */
    public final ExpiringAd getReadyAd() {
        // An expired loaded ad is destroyed first, and loadAd(0) runs whenever the slot is empty.
        discardExpiredAd();
        return (ad != null && ad.isLoaded() && !ad.isExpired()) ? ad : null;
    }

    public final void discardExpiredAd() {
        if (ad != null && ad.isLoaded() && ad.isExpired()) {
            discardAd(ad);
        }
        if (ad == null) {
            loadAd(0);
        }
    }

    @Override
    public final void discardAd(ExpiringAd ad) {
        // The argument is ignored; the held ad is destroyed, so this.ad must be non-null.
        this.ad.destroy();
        this.ad = null;
    }

    @Override
    public final void keepAd(ExpiringAd ad) {
        // Replaces the held ad without destroying the previous one.
        this.ad = ad;
    }
}
