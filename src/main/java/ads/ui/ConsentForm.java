package ads.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Interface for managing the consent flow in the app.
 */
public interface ConsentForm {

    /**
     * Displays a consent dialog.
     *
     * @param activity The activity to display the dialog in.
     * @param callback Invoked when the dialog flow completes.
     */
    void showConsentDialog(Activity activity, ConsentCallback callback);

    /**
     * Loads a consent form and displays it.
     *
     * @param activity The activity to display the dialog in.
     * @param callback Invoked when the dialog flow completes.
     */
    void loadAndShowConsentDialog(Activity activity, ConsentCallback callback);

    /**
     * Determines whether the app may show personalized ads.
     *
     * @param context The context to use for checking consent.
     * @return {@code true} if personalized ads may be shown; {@code false} otherwise.
     */
    boolean canShowPersonalizedAds(Context context);
}
