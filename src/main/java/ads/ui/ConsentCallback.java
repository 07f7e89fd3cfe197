package ads.ui;

/**
 * Listener interface for consent dialog events.
 */
public interface ConsentCallback {
    /**
     * Invoked when the consent dialog flow completes.
     */
    void onComplete();
}
