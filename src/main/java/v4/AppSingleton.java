package v4;

import android.app.Activity;
import android.content.Context;

import ads.ui.AdManager;
import ads.ui.InterstitialSlot;
import ads.ui.RewardedAdSlot;
import registry.AdFactoryRegistry;

/**
 * Process-wide holder created once by the first AppActivity: the current activity and the ad
 * machinery (factories, native ad manager, interstitial and rewarded slots, consent form).
 */
public final class AppSingleton {
    public static AppSingleton instance;

    public Object activity;
    public Object adFactories;
    public Object adManager;
    public Object interstitialSlot;
    public Object rewardedSlot;
    public Object adSlot;
    public Object consent;
    public Object worker;

    public AppSingleton(Activity activity) {
        this.activity = activity;
        Context context = activity.getApplicationContext();
        AdFactoryRegistry registry = new AdFactoryRegistry(context);
        this.adFactories = registry;
        this.adManager = new AdManager(context);
        this.interstitialSlot = new InterstitialSlot(context);
        this.rewardedSlot = new RewardedAdSlot(context);
        // adSlot is the rewarded slot under its other name.
        this.adSlot = this.rewardedSlot;
        this.consent = registry.consentForm();
    }
}
