package lanroro.admob;

import adkit.AdProvider;
import adkit.ConsentCallback;
import adkit.ConsentProvider;
import adkit.Interstitial;
import adkit.InterstitialListener;
import adkit.NativeAdBase;
import adkit.NativeListener;
import adkit.Rewarded;
import adkit.RewardedListener;

import ads.AdRequest;
import ads.NativeLoaderBuilder;
import ads.PersonalizationState;
import ads.RequestSettings;

import adsinternal.Flags;
import adsinternal.InitTask;
import adsinternal.LoaderBuilderRemote;
import adsinternal.SettingManager;
import adsinternal.VideoOptionsParcel;

import adsutil.AdsExecutors;
import adsutil.AdsLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import appconfig.BuildFlags;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.Fc;
import com.google.android.gms.internal.ads.X7;
import com.google.android.gms.internal.ads.e9;
import com.google.android.gms.internal.ads.t8;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.x7;
import com.google.android.gms.internal.ads.ya;

import failure.FailureListener;

import fullscreen.InterstitialBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.ForwardingListener;

import params.RequestParameters;

import retry.RetryFailureListener;

import runnables.FormTask;

import app.intruder.IntruderStore;

import success.SuccessListener;

import tasks.ConsentRequestTask;

import text.KeyValues;

import ump.BackgroundExecutor;
import ump.CallbackRunnable;
import ump.ConsentForm;
import ump.ConsentInfo;
import ump.FormManager;
import ump.LazyValue;
import ump.MainThread;
import ump.UmpComponent;

import umpapi.ConsentStatus;

import video.VideoSettings;

/**
 * Ad and consent provider backed by the Google Mobile Ads SDK and the User Messaging Platform;
 * getKey identifies it as 'G'.
 */
@Keep
class Admob implements AdProvider, ConsentProvider {
    public Admob() {}

    /**
     * Each call builds a new request, so no request state is shared between loads.
     */
    public static AdRequest adRequest() {
        return new AdRequest(new okhttp3.c_2(1));
    }

    public static String adUnitId(final Context context,final int id,final String p)
    {
        final String str=context.getString(R.string.copyright);
        final String prefix=str.substring(0,str.indexOf(126))+'/';
        // The value is looked up under key p in the given string resource.
        final String value=KeyValues.get(p,context.getString(id));
        // each character found in the first table is replaced by the one at the same index in the second
        final char[] chars=new char[value.length()];
        for (int i=0;i<value.length();i++) {
            char c=value.charAt(i);
            // Characters missing from the first table are copied unchanged. Both tables must keep
            // the same length and order, or the mapping shifts.
            final int index="igyj0zq5wt4kf6blmsr9dhepovcu13n27ax8}BZSXNGTJL{PIHV@MD]Y_F[RUOC-A.QW:,KE\"".indexOf(c);
            if (index!=-1) {
                c="m87tlr9xpuy6njegai14o3b0qvw5khcsd2fzPNRSLHI:{@UDVO\"T.WJ}X_ABKF[C,EG]QYZ-M".charAt(index);
            }
            chars[i]=c;
        }
        return prefix+new String(chars);
    }

    /**
     * Personalised ads are allowed unless GDPR applies and the stored TCF strings fail a check.
     * With gdprApplies missing or 0, the result is always true.
     */
    @Override
    public boolean canShowPersonalizedAds(final Context context) {
        boolean avl=true;
        final SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getInt("IABTCF_gdprApplies",0)==1) {
            // A null or absent vendor consent string is passed straight to hasBit, so its handling
            // depends on that method.
            if (!IntruderStore.hasBit(755,prefs.getString("IABTCF_VendorConsents",null))) {
                avl=false;
            } else {
                final String purposeConsents=prefs.getString("IABTCF_PurposeConsents", null);
                // An empty or missing purpose consent string blocks personalisation outright.
                if(TextUtils.isEmpty(purposeConsents)) {
                    avl=false;
                } else {
                    // Purposes 1, 3 and 4 need explicit consent. Any single one missing is enough
                    // to refuse.
                    for (final Integer purpose : Arrays.asList(new Integer[]{1, 3, 4})) {
                        if (!IntruderStore.hasBit(purpose,purposeConsents)) {
                            avl=false;
                            break;
                        }
                    }
                    if(avl) {
                        // The vendor legitimate-interest bit is read once and applied to every
                        // purpose in the next loop.
                        final boolean addTech=IntruderStore.hasBit(755,prefs.getString("IABTCF_VendorLegitimateInterests", null));
                        final String legitimateInterests=prefs.getString("IABTCF_PurposeLegitimateInterests", null);
                        for (final Integer purpose : Arrays.asList(new Integer[]{2, 7, 9, 10})) {
                            // Each of purposes 2, 7, 9 and 10 passes with consent, or with
                            // legitimate interest when the vendor bit is also set.
                            if ((!addTech || !IntruderStore.hasBit(purpose,legitimateInterests)) && !IntruderStore.hasBit(purpose,purposeConsents)) {
                                avl=false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return avl;
    }

    @Override
    public Interstitial createInterstitial(final Context context,final InterstitialListener listener,final String placementId) {
        final InterstitialAd result=new InterstitialAd(0);
        InterstitialBase.load(context,adUnitId(context,R.string.ad_id_listener,"ia"),adRequest(),new InterstitialLoadCallback(result,listener));
        return result;
    }

    @Override
    public NativeAdBase createNative(final Context context, final NativeListener listener, final String placementId) {
        final NativeAd result=new NativeAd();
        final NativeLoaderBuilder builder=new NativeLoaderBuilder(context,adUnitId(context,R.string.ad_id_native,"na"));
        final LoaderBuilderRemote remote=builder.remote;
        // Wraps the caller's listener so that the loaded native ad is placed into result.
        final ForwardingListener loadedListener=new ForwardingListener(result,17,listener);
        try {
            // A failed remote registration is only logged. The load still goes ahead, without this
            // listener.
            remote.addNativeListener(new e9(1,loadedListener));
        } catch (final RemoteException e) {
            AdsLog.warn("Failed to add google native ad listener",e);
        }
        builder.withListener(new com.google.ads.mediation.e(result,2,listener));
        // Video starts muted, with the SDK's own controls and no click-to-expand.
        final VideoSettings options=new VideoSettings();
        options.startMuted=true;
        options.customControls=false;
        options.clickToExpand=false;
        try {
            remote.setNativeOptions(new t8(4,false,-1,false,1,new VideoOptionsParcel(options),false,0,0,false,1 - 1));
        } catch (final RemoteException e) {
            AdsLog.warn("Failed to specify native ad options",e);
        }
        // The loader is built only after the listener and options are set, so both apply to this
        // load.
        builder.build().load(adRequest());
        return result;
    }

    @Override
    public Rewarded createRewarded(final Context context,final RewardedListener listener,final String placementId) {
        final RewardedAd result=new RewardedAd(0);
        // The application context is used so the load does not hold on to an activity.
        Fc.a(context.getApplicationContext(),adUnitId(context,R.string.ad_id_rewarded,"ra"),adRequest(),new RewardedLoadCallback(result,listener));
        return result;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initialize(final Context context) {
        // All setup runs on a new thread, so initialize returns at once and never blocks the
        // caller.
        new Thread(() -> {
            final SettingManager settings=SettingManager.getInstance();
            final boolean start;
            // Checking and setting initializing under one lock lets only one caller start setup.
            // Later calls skip straight to the steps after it.
            synchronized (settings.lock) {
                start=!settings.initializing&&!settings.initialized;
                if (start) {
                    settings.initializing=true;
                }
            }
            if (start) {
                // This check runs on the worker thread, so a null context makes that thread throw,
                // not the caller.
                if (context==null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                synchronized (settings.managerLock) {
                    try {
                        settings.createManager(context);
                        settings.manager.setInitListener(new vl(1,settings));
                        settings.manager.setAdapterCreator(new ya());
                    } catch (final RemoteException e) {
                        // A failed remote setup is logged, and the remaining steps still run.
                        AdsLog.warn("MobileAdsSettingManager initialization failed",e);
                    }
                    x7.a(context);
                    // the flags decide on which thread the setup is finished
                    if ((Boolean) X7.a.s()&&(Boolean) Flags.instance.values.get(x7.Ra)) {
                        AdsLog.debug("Initializing on bg thread");
                        AdsExecutors.background.execute(new InitTask(settings,context,0));
                    } else if ((Boolean) X7.b.s()&&(Boolean) Flags.instance.values.get(x7.Ra)) {
                        AdsExecutors.secondary.execute(new InitTask(settings,context,1));
                    } else {
                        AdsLog.debug("Initializing on calling thread");
                        settings.initializeManager(context);
                    }
                }
            }
            MobileAds.a();
            // Debug builds register a fixed list of test device ids.
            if(BuildFlags.debug) {
                final List<String> list=new ArrayList<>();
                list.add("1E3270BFFDCF53C846667CB78A3EEF0C");
                list.add("E3090A4669AE456CDE63B22A8653B677");
                list.add("5F4203F946D8D6595B92B82FEAE5CB86");
                list.add("69EA7EABE2990B885B1338198729890C");
                list.add("835FE14DEABE028BCF188963481F8FD7");
                MobileAds.b(new RequestSettings(list, PersonalizationState.DEFAULT));
            }
        }).start();
    }

    @Override
    public void loadAndShowConsentDialog(final Activity context, final ConsentCallback cb) {
        final RequestParameters params=new RequestParameters(13);
        final ConsentInfo consentInformation=(ConsentInfo) ((LazyValue) UmpComponent.get(context).consentInfo).get();
        final ForwardingListener listener=new ForwardingListener(context, 16, cb);
        final FailureListener failureListener=new FailureListener(12);
        // updateCalled is set before the task is queued, so a later showConsentDialog treats the
        // update as requested and may retry it.
        synchronized (consentInformation.updateLock) {
            consentInformation.updateCalled=true;
        }
        // The parameters are kept so a retry can reuse them.
        consentInformation.parameters=params;
        final UmpComponent component=consentInformation.component;
        final ConsentRequestTask task=new ConsentRequestTask(component,context,params,listener,failureListener,4,false);
        ((BackgroundExecutor) component.executor).execute(task);
    }

    @Override
    public void showConsentDialog(final Activity context, final ConsentCallback cb) {
        final ConsentDialogAction action=new ConsentDialogAction(cb, 0);
        final FormManager formManager=(FormManager) ((LazyValue) UmpComponent.get(context).formManager).get();
        // Must be called on the main thread.
        MainThread.check();
        final ConsentInfo consentInformation=(ConsentInfo) ((LazyValue) UmpComponent.get(context).consentInfo).get();
        if (consentInformation==null) {
            MainThread.handler.post(new CallbackRunnable(action,0));
        } else if (consentInformation.formLoader.loadedForm.get()==null&&consentInformation.getStatus()!=ConsentStatus.NOT_REQUIRED)
        {
            MainThread.handler.post(new CallbackRunnable(action,1));
            if (consentInformation.isUpdateCalled()) {
                final boolean retrying;
                // The flag is read under retryLock so two callers do not both start a retry.
                synchronized (consentInformation.retryLock) {
                    retrying=consentInformation.retryInProgress;
                }
                if (!retrying) {
                    consentInformation.setRetryInProgress(true);
                    final RequestParameters params=consentInformation.parameters;
                    final SuccessListener onSuccess=new SuccessListener(18,consentInformation);
                    final RetryFailureListener onFailure=new RetryFailureListener(8,consentInformation);
                    final UmpComponent component=consentInformation.component;
                    final ConsentRequestTask task=new ConsentRequestTask(component,context,params,onSuccess,onFailure,4,false);
                    ((BackgroundExecutor) component.executor).execute(task);
                    return;
                }
            }
            // Reached when no update was requested yet or a retry is already running. Nothing is
            // reloaded in that case.
            Log.w("UserMessagingPlatform","Retry request is not executed. consentInfoUpdateHasBeenCalled="+consentInformation.isUpdateCalled()+", retryRequestIsInProgress="+consentInformation.isRetryInProgress());
        } else {
            if(consentInformation.getStatus()==ConsentStatus.NOT_REQUIRED)
            {
                MainThread.handler.post(new CallbackRunnable(action,2));
            } else {
                final ConsentForm form=(ConsentForm) formManager.currentForm.get();
                if (form==null) {
                    MainThread.handler.post(new CallbackRunnable(action, 3));
                } else {
                    // The form is shown, and a FormTask is queued on the form manager's executor.
                    form.show(context,action);
                    formManager.executor.execute(new FormTask(21,formManager));
                }
            }
        }
    }

    @Override
    public char getKey() {
        return 'G';
    }
}
