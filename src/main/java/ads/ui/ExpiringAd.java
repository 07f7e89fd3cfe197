package ads.ui;

public abstract class ExpiringAd {
    // 1 = initial, 2 = loaded, 3 = used
    public int state = 1;
    public long lastLoadTime;

    /**
     * Releases this ad.
     */
    public abstract void destroy();

    /**
     * Checks if this ad is loaded.
     *
     * @return true if an ad is loaded.
     */
    public abstract boolean isLoaded();

    /**
     * Checks if this ad is expired, i.e. loaded more than an hour ago.
     *
     * @return true if an ad has expired.
     */
    public final boolean isExpired() {
        // A lastLoadTime of 0 means never loaded, and such an ad never expires; 3600000 ms is one
        // hour.
        return lastLoadTime > 0 && System.currentTimeMillis() - lastLoadTime > 3600000L;
    }

    public final void markUsed() {
        // Only a loaded ad becomes used; an initial or already used ad is left as it is.
        if (state == 2) {
            state = 3;
        }
    }

    public final void markLoaded() {
        state = 2;
        lastLoadTime = System.currentTimeMillis();
    }
}
