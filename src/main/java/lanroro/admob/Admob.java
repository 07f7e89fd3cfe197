/*
 * Implements the app's ad factory and consent form on top of Google Mobile Ads and the User
 * Messaging Platform. Each create method starts an asynchronous load and returns an empty holder
 * at once. The matching load callback later fills the holder and reports to the caller's listener,
 * unless the holder was destroyed first (state -1). Ad unit IDs come from adUnitId, which joins a
 * prefix taken from a string resource to a remote-config or resource value passed through a
 * character substitution. canShowPersonalizedAds decides from IAB TCF values kept in default
 * shared preferences.
 */
package lanroro.admob;

import ads.ui.AdFactory;
import ads.ui.AdListener;
import ads.ui.ConsentCallback;
import ads.ui.ConsentForm;
import ads.ui.NativeAdListener;
import ads.ui.NativeAdRenderer;
import ads.ui.RewardedAdListener;
import ads.ui.ShowableAd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.AppUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import common.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.intruder.IntruderStore;

import ls.gesture.R;

@Keep
class Admob implements AdFactory, ConsentForm {
    public Admob() {}

    public static AdRequest adRequest() {
        return new AdRequest.Builder().build();
    }

    public static String adUnitId(final Context context,final int id,final String p)
    {
        final String str=context.getString(R.string.copyright);
        final String prefix=str.substring(0,str.indexOf(126))+'/';
        // A remote config value under key p overrides the given string resource.
        final String value=AppUtils.getRemoteConfigValueOrDefault(p,context.getString(id));
        // each character found in the first table is replaced by the one at the same index in the second
        final char[] chars=new char[value.length()];
        for (int i=0;i<value.length();i++) {
            char c=value.charAt(i);
            final int index="igyj0zq5wt4kf6blmsr9dhepovcu13n27ax8}BZSXNGTJL{PIHV@MD]Y_F[RUOC-A.QW:,KE\"".indexOf(c);
            if (index!=-1) {
                c="m87tlr9xpuy6njegai14o3b0qvw5khcsd2fzPNRSLHI:{@UDVO\"T.WJ}X_ABKF[C,EG]QYZ-M".charAt(index);
            }
            chars[i]=c;
        }
        return prefix+new String(chars);
    }

    /**
     * Returns true whenever IABTCF_gdprApplies is not 1, and a missing key counts as 0. Otherwise
     * every check must pass. hasBit must report entry 755 in IABTCF_VendorConsents. The
     * purpose-consent string must be non-empty and report purposes 1, 3 and 4. Each of purposes 2,
     * 7, 9 and 10 needs either its consent entry, or both the vendor's legitimate-interest entry
     * and that purpose's legitimate-interest entry.
     */
    @Override
    public boolean canShowPersonalizedAds(final Context context) {
        boolean allowed=true;
        final SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getInt("IABTCF_gdprApplies",0)==1) {
            if (!IntruderStore.hasBit(755,prefs.getString("IABTCF_VendorConsents",null))) {
                allowed=false;
            } else {
                final String purposeConsents=prefs.getString("IABTCF_PurposeConsents", null);
                if(TextUtils.isEmpty(purposeConsents)) {
                    allowed=false;
                } else {
                    for (final Integer purpose : Arrays.asList(1, 3, 4)) {
                        if (!IntruderStore.hasBit(purpose,purposeConsents)) {
                            allowed=false;
                            break;
                        }
                    }
                    if(allowed) {
                        final boolean vendorInterest=IntruderStore.hasBit(755,prefs.getString("IABTCF_VendorLegitimateInterests", null));
                        final String legitimateInterests=prefs.getString("IABTCF_PurposeLegitimateInterests", null);
                        for (final Integer purpose : Arrays.asList(2, 7, 9, 10)) {
                            // For example, if purpose 7 is missing from the consents, it still
                            // passes when vendor 755 and purpose 7 are both set in the
                            // legitimate-interest strings. If either is missing, the result is
                            // false and the loop stops.
                            if ((!vendorInterest || !IntruderStore.hasBit(purpose,legitimateInterests)) && !IntruderStore.hasBit(purpose,purposeConsents)) {
                                allowed=false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return allowed;
    }

    @Override
    public ShowableAd createInterstitial(final Context context,final AdListener listener,final String unit) {
        // Type 0 selects the Google branch of InterstitialAd. The holder is returned empty and
        // InterstitialLoadCallback fills it when loading ends, so isLoaded stays false until then.
        final InterstitialAd result=new InterstitialAd(0);
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context,adUnitId(context,R.string.ad_id_listener,"ia"),adRequest(),new InterstitialLoadCallback(result,listener));
        return result;
    }

    @Override
    public NativeAdRenderer createNative(final Context context, final NativeAdListener listener, final String unit) {
        final NativeAd result=new NativeAd();
        // The native unit ID comes from ad_id_native and can be overridden under remote key "na".
        final AdLoader.Builder builder=new AdLoader.Builder(context,adUnitId(context,R.string.ad_id_native,"na"));
        // The loaded native ad is placed into result before the caller's listener is told; a
        // holder destroyed meanwhile (state -1) drops it.
        builder.forNativeAd(ad -> {
            if (result.state==-1) {
                ad.destroy();
                return;
            }
            result.nativeAd=ad;
            result.markLoaded();
            listener.showAd(result);
        });
        // Load failures reach the listener only for a live holder. An impression marks the holder
        // used.
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(final LoadAdError error) {
                if (result.state!=-1) {
                    listener.onAdFailedToLoad(result);
                }
            }

            @Override
            public void onAdImpression() {
                result.markUsed();
            }
        });
        // Video assets start muted and use the SDK's own controls, with no click-to-expand.
        final VideoOptions options=new VideoOptions.Builder()
                .setStartMuted(true)
                .setCustomControlsRequested(false)
                .setClickToExpandRequested(false)
                .build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(options).build());
        builder.build().loadAd(adRequest());
        return result;
    }

    @Override
    public ads.ui.RewardedAd createRewarded(final Context context,final RewardedAdListener listener,final String unit) {
        final RewardedAd result=new RewardedAd(0);
        // Loads with the application context. RewardedLoadCallback fills the type-0 holder when
        // the load ends.
        com.google.android.gms.ads.rewarded.RewardedAd.load(context.getApplicationContext(),adUnitId(context,R.string.ad_id_rewarded,"ra"),adRequest(),new RewardedLoadCallback(result,listener));
        return result;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initialize(final Context context) {
        // Initialization runs on a new background thread, so initialize returns before the SDK is
        // ready.
        new Thread(() -> {
            // The SDK itself checks the context and starts only once.
            MobileAds.initialize(context);
            // In debug mode the listed IDs are registered as test devices, so ad requests from
            // those devices get test ads.
            if(SettingsStore.debugMode) {
                final List<String> list=new ArrayList<>();
                list.add("1E3270BFFDCF53C846667CB78A3EEF0C");
                list.add("E3090A4669AE456CDE63B22A8653B677");
                list.add("5F4203F946D8D6595B92B82FEAE5CB86");
                list.add("69EA7EABE2990B885B1338198729890C");
                list.add("835FE14DEABE028BCF188963481F8FD7");
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(list).build());
            }
        }).start();
    }

    @Override
    public void loadAndShowConsentDialog(final Activity activity, final ConsentCallback callback) {
        final ConsentRequestParameters params=new ConsentRequestParameters.Builder().build();
        final ConsentInformation consentInformation=UserMessagingPlatform.getConsentInformation(activity);
        // Once the consent information is updated, the form is loaded and shown if it is
        // required, and callback runs when it closes. A failed update is dropped.
        consentInformation.requestConsentInfoUpdate(activity,params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,error -> callback.onComplete()),
                error -> {});
    }

    @Override
    public void showConsentDialog(final Activity activity, final ConsentCallback callback) {
        final ConsentDialogAction action=new ConsentDialogAction(callback, 0);
        // Must be called on the main thread. With consent not required, or once the form
        // closes, the action runs on the main thread.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,error -> action.dispatch());
    }

    @Override
    public char getKey() {
        return 'G';
    }
}
