package ads.ui;

/**
 * Provides a callback to handle back button presses.
 */
public interface BackPressListener {
    /**
     * Called when the user presses back.
     *
     * @return true if the back press is consumed.
     */
    boolean onBackPressed();
}
