package v4;

import android.content.Context;

import ads.ui.AdManager;
import ads.ui.ConsentForm;
import ads.ui.InterstitialSlot;
import ads.ui.RewardedAdSlot;
import ls.gesture.AppActivity;
import registry.AdFactoryRegistry;

/**
 * Process-wide holder created once by the first AppActivity: the current activity and the ad
 * machinery (factories, native ad manager, interstitial and rewarded slots, consent form).
 */
public final class AppSingleton {
    /**
     * Tests set this to null so the next AppActivity builds new ad machinery.
     */
    public static AppSingleton instance;

    public AppActivity activity;
    public AdFactoryRegistry adFactories;
    public AdManager adManager;
    public InterstitialSlot interstitialSlot;
    public RewardedAdSlot rewardedSlot;
    public RewardedAdSlot adSlot;
    public ConsentForm consent;
    public Object worker;

    public AppSingleton(AppActivity activity) {
        this.activity = activity;
        // The application context outlives the activity, so the ad objects can keep it without
        // holding the first activity.
        Context context = activity.getApplicationContext();
        AdFactoryRegistry registry = new AdFactoryRegistry(context);
        this.adFactories = registry;
        this.adManager = new AdManager(context);
        this.interstitialSlot = new InterstitialSlot(context);
        this.rewardedSlot = new RewardedAdSlot(context);
        // adSlot is the rewarded slot under its other name.
        this.adSlot = this.rewardedSlot;
        // Read after the registry has initialized every provider; null when no provider handles
        // consent.
        this.consent = registry.consentForm();
    }
}
