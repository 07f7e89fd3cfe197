/*
 * Gathers the app's fragment navigation, fragment lifecycle hooks, ad callbacks and
 * settings-screen rows in one class. Each instance holds two untyped fields whose meaning is fixed
 * by the constructor used: a FragmentManager with animations for navigation, a listener with an
 * InterstitialAd for interstitial events, or a Messenger, binder, maps, context or drawables.
 * setupEdgeToEdge must run first, because it installs the fragment_container view that
 * showFragment replaces into and isInsideContainer looks for. The static lifecycle hooks share the
 * ad manager held by AppSingleton, binding native ads to fragments and releasing them as screens
 * are destroyed. popBackStackByName pops by the tags that showFragment gives its back stack
 * entries.
 */
package app.ui;

import ads.ui.AdHost;
import ads.ui.AdListener;
import ads.ui.AdManager;
import ads.ui.AdMediaHost;
import ads.ui.ConsentCallback;
import ads.ui.ConsentForm;
import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;

import app.util.AppUtils;
import app.util2.Logger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import app.util.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

import lanroro.admob.InterstitialAd;
import ls.gesture.AppActivity;
import ls.gesture.R;
import ls.gesture.SettingsListFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v4.AppSingleton;

/**
 * The two fields are untyped, and every instance method casts them to the types its constructor
 * stored, so calling a method on an instance built by another constructor throws
 * ClassCastException.
 */
public final class AppCallbacks implements ATInterstitialListener {
    /**
     * Set by each constructor: a FragmentManager, an AdListener, a Messenger, a synchronized map,
     * a Context or a Drawable, or null for the compat binder case.
     */
    public final Object target;
    /**
     * Paired with target: the animation array, an InterstitialAd, a raw IBinder, a second
     * synchronized map or a Drawable; it stays null after the Context constructor.
     */
    public Object state;

    public AppCallbacks(Object target, Object state) {
        this.target = target;
        this.state = state;
    }

    /**
     * Takes the state first and the target second, the reverse of the two-argument constructor.
     */
    public AppCallbacks(Object state, Object target, boolean swapOrder) {
        this.state = state;
        this.target = target;
    }

    /**
     * Lays the content out edge to edge behind transparent system bars (API 30+ through the
     * window, older through the system UI flags), into display cutouts from API 28.
     */
    public static void setupEdgeToEdge(AppCompatActivity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Night mode is read from the night bits of uiMode, so the light bar icons below are
        // requested only when the theme is not dark.
        boolean dark = (decorView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            // From API 30 the window stops insetting content for the system bars, and the content
            // has to handle insets itself.
            window.setDecorFitsSystemWindows(false);
        }
        // Light status and navigation bar icons are asked for on a light theme.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | (dark ? 0 : sdkInt >= 26 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        window.setStatusBarColor(Color.TRANSPARENT);
        // Cutout mode is ALWAYS from API 30 and SHORT_EDGES on API 28 and 29, so content extends
        // into the cutout area on both.
        if (sdkInt >= 28) {
            window.getAttributes().layoutInDisplayCutoutMode = sdkInt >= 30
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Requested through the AppCompat delegate so an action mode bar overlays the content
        // instead of pushing it down.
        activity.getDelegate().requestWindowFeature(AppCompatDelegate.FEATURE_ACTION_MODE_OVERLAY);
        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 this stops the system from drawing a contrast scrim behind the
            // transparent navigation bar.
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }
        // The navigation bar is fully transparent.
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Root container that hosts every fragment of the activity
        View fragmentContainerView = new FragmentContainerView(activity);
        // This id ties the container to showFragment, which replaces into it, and to
        // isInsideContainer, which searches for it.
        fragmentContainerView.setId(R.id.fragment_container);
        activity.setContentView(fragmentContainerView);
    }

    /**
     * Reads args as key-value pairs, e.g. ("a", 1, "b", null, "c") stores int "a"=1, skips "b"
     * because its value is null, and ignores the unpaired "c". Keys are cast to String, so a
     * non-String key throws ClassCastException. A null value leaves any earlier value under that
     * key in place.
     */
    public static void putArguments(Fragment fragment, Object... args) {
        if (args.length < 2) {
            return;
        }
        Bundle bundle = fragment.getArguments();
        // A fragment without arguments gets a new bundle, so later calls add to the same bundle.
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        for (int i = 0; i + 1 < args.length; i += 2) {
            String key = (String) args[i];
            Object value = args[i + 1];
            if (value != null) {
                // String is tested before CharSequence so plain strings go in with putString and
                // can be read back with getString.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof CharSequence) {
                    bundle.putCharSequence(key, (CharSequence) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Integer) {
                    bundle.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key, ((Long) value).longValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key, ((Float) value).floatValue());
                } else if (value instanceof Double) {
                    bundle.putDouble(key, ((Double) value).doubleValue());
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Parcelable[]) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                } else {
                    // Any type not listed here throws IllegalArgumentException naming the value's
                    // class.
                    if (!(value instanceof ArrayList)) {
                        throw new IllegalArgumentException("TODO: ".concat(value.getClass().getName()));
                    }
                    ArrayList arrayList = (ArrayList) value;
                    // Only the first element is checked before the list is stored as a string
                    // list, and an empty list makes get(0) throw IndexOutOfBoundsException.
                    if (!(arrayList.get(0) instanceof String)) {
                        throw new IllegalArgumentException("TODO: ".concat(value.getClass().getName()));
                    }
                    bundle.putStringArrayList(key, arrayList);
                }
            }
        }
    }

    /**
     * Returns defaultValue both when the fragment has no arguments and when the key is absent or
     * maps to null.
     */
    public static Object getArgumentOr(Fragment fragment, String key, Object defaultValue) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Checks the view itself, then each ancestor, and stops at the first parent that is not a
     * View, such as the view root.
     */
    public static boolean isInsideContainer(View view) {
        if (view.getId() == R.id.fragment_container) {
            return true;
        }
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (((View) parent).getId() == R.id.fragment_container) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * Pops the entry with this tag and every entry above it. A null name does nothing, and target
     * must hold the FragmentManager from the FragmentActivity constructor.
     */
    public void popBackStackByName(String name) {
        if (name != null) {
            FragmentManager fragmentManager = (FragmentManager) this.target;
            fragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * A destroyed native-ad screen gives its ad back: the ad is destroyed once no screen uses it,
     * unless it is kept for the next screen.
     */
    public static void onDestroyed(Fragment fragment) {
        if (fragment instanceof NativeAdHost) {
            AdManager adManager = AppSingleton.instance.adManager;
            // The binding is removed before the count drops, so a second call for the same
            // fragment finds no ad and does not decrement the count again.
            NativeAdRenderer ad = (NativeAdRenderer) adManager.adByFragment.remove(fragment);
            if (ad != null) {
                // refCount counts the fragments bound to this ad; at zero or below the ad is
                // either destroyed or kept.
                int remaining = ad.refCount - 1;
                ad.refCount = remaining;
                if (remaining <= 0) {
                    ArrayList arrayList = adManager.ads;
                    int size = arrayList.size();
                    // Once the count reaches zero, the ad is kept (marked sticky) in two cases:
                    // it is the only entry and its state is above 1, or there are two entries
                    // and the second has state equal to 1. Otherwise it is removed and destroy() is
                    // called.
                    if (size != 1 ? size != 2 || ((NativeAdRenderer) arrayList.get(1)).state != 1 : ((NativeAdRenderer) arrayList.get(0)).state <= 1) {
                        arrayList.remove(ad);
                        ad.destroy();
                    } else {
                        // A sticky ad stays in the manager's list after its last fragment is gone.
                        ad.sticky = true;
                    }
                }
            }
        }
    }

    /**
     * On resume a native-ad screen swaps its shown ad for a newer loaded one, and a media host
     * receives a rewarded result ("rab", placement "ras") set while it was away.
     */
    public static void onResumed(Fragment fragment) {
        if (fragment instanceof NativeAdHost) {
            AdManager adManager = AppSingleton.instance.adManager;
            ViewGroup viewGroup = (ViewGroup) fragment.getView();
            if (viewGroup != null) {
                try {
                    // cleanupAds() runs in finally, so it is called even when swapping ads throws.
                    NativeAdRenderer currentAd = (NativeAdRenderer) adManager.adByFragment.get(fragment);
                    // The swap is tried only while the current ad reports isLoaded(), and only
                    // when the manager's top ad is a different object.
                    if (currentAd != null && currentAd.isLoaded()) {
                        NativeAdRenderer nextAd = adManager.getTopAd();
                        if (nextAd != currentAd) {
                            // The new binding is made only when the host accepts the ad, so a
                            // rejected swap leaves the fragment bound to its old ad.
                            if (((NativeAdHost) fragment).updateNativeAd(nextAd, viewGroup)) {
                                adManager.bindAdToFragment(fragment, nextAd);
                            }
                        }
                    }
                } finally {
                    adManager.cleanupAds();
                }
            }
        }
        if (fragment instanceof AdMediaHost) {
            Bundle bundle = fragment.getArguments();
            // getBoolean returns false for a missing key, so hasResult is true only when "rab" was
            // set to true.
            boolean hasResult = bundle != null && bundle.getBoolean("rab");
            if (hasResult) {
                // The "rab" flag is removed before playMedia() runs, so the result is delivered
                // once per flag set.
                bundle.remove("rab");
            }
            // hasResult implies the arguments exist, so "ras" is read from the same bundle and may
            // itself be null.
            if (hasResult) {
                ((AdMediaHost) fragment).playMedia(fragment.getArguments() != null ? fragment.getArguments().getString("ras") : null);
            }
        }
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo adInfo) {
    }

    /**
     * state holds the InterstitialAd and target its AdListener; a closed ad is reported as
     * dismissed unless the interstitial's state is -1.
     */
    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
        InterstitialAd interstitial = (InterstitialAd) this.state;
        if (interstitial.state != -1) {
            ((AdListener) this.target).onAdDismissed(interstitial);
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        adError.getCode();
        // The error details are read, but only the owner is told. Callbacks for an interstitial
        // whose state is -1 are dropped.
        adError.getDesc();
        InterstitialAd interstitial = (InterstitialAd) this.state;
        if (interstitial.state != -1) {
            ((AdListener) this.target).onFullScreenAdFailedToLoad(interstitial);
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        // A load that arrives while the interstitial's state is -1 is ignored and does not mark it
        // loaded.
        InterstitialAd interstitial = (InterstitialAd) this.state;
        if (interstitial.state == -1) {
            return;
        }
        interstitial.markLoaded();
    }

    /**
     * Unlike the other callbacks, a show event marks the interstitial used without checking for
     * state -1.
     */
    @Override
    public void onInterstitialAdShow(ATAdInfo adInfo) {
        ((InterstitialAd) this.state).markUsed();
    }

    /**
     * Video start, end and error events, like clicks, call nothing.
     */
    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
    }

    /**
     * The app's work when a fragment's view is created: native ad hosts and, on the settings
     * home, the remote-config rows (promoted apps "pa", update "vc") and the consent row.
     */
    public static void onViewCreated(AppActivity activity, Fragment fragment, View view) {
        // The last screen shown is recorded for crash reports.
        Logger.updateInstallInfo(activity, "f", fragment.getClass().getName());
        // Native ad hosts receive the new view before the media and ad host hooks run.
        if (fragment instanceof NativeAdHost) {
            ((NativeAdHost) fragment).onContentViewCreated(view);
        }
        if (fragment instanceof AdMediaHost) {
            AdMediaHost host = (AdMediaHost) fragment;
            // A media host whose media is ready when the view is created is released.
            if (host.isMediaReady()) {
                host.release();
            }
        }
        // onHostResume is called on every view creation, not only on a lifecycle resume.
        if (fragment instanceof AdHost) {
            ((AdHost) fragment).onHostResume();
        }
        if (fragment instanceof SettingsListFragment) {
            // The settings view must contain a ViewGroup with the list id whose first child is the
            // LinearLayout of rows that the code below inserts into.
            ViewGroup listView = (ViewGroup) view.findViewById(android.R.id.list);
            LinearLayout linearLayout = (LinearLayout) listView.getChildAt(0);
            String promotedConfig = AppUtils.getRemoteConfigValueOrDefault("pa", null);
            if (!TextUtils.isEmpty(promotedConfig)) {
                try {
                    JSONObject promoted = new JSONObject(promotedConfig);
                    Context context = linearLayout.getContext();
                    JSONArray entries = promoted.optJSONArray("l");
                    if (entries != null) {
                        // Drop entries whose package is already installed
                        for (int i = entries.length() - 1; i >= 0; i--) {
                            String packageName = entries.optJSONObject(i).optString("p");
                            if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                                entries.remove(i);
                            }
                        }
                    }
                    if (entries != null) {
                        if (entries.length() != 0) {
                            // "i" picks the section and "j" the row within it, both 1 when absent.
                            int targetSection = promoted.optInt("i", 1);
                            int targetItem = promoted.optInt("j", 1);
                            // Plain View children mark the end of a section. For children Row,
                            // Row, View, Row, Row with i=1, j=1, the loop breaks at index 4,
                            // before the second row of section 1. When j exceeds the section's
                            // rows, it breaks at that section's separator, and when the section is
                            // missing it uses the end of the layout.
                            int insertIndex = 0;
                            int section = 0;
                            int itemInSection = 0;
                            // Find the insertion position: a plain View separates sections
                            while (true) {
                                if (insertIndex >= linearLayout.getChildCount()) {
                                    insertIndex = linearLayout.getChildCount();
                                    break;
                                } else if (linearLayout.getChildAt(insertIndex).getClass() == View.class) {
                                    if (targetSection == section) {
                                        break;
                                    }
                                    section++;
                                    itemInSection = 0;
                                } else if (targetSection == section && targetItem == itemInSection) {
                                    break;
                                } else {
                                    itemInSection++;
                                }
                                insertIndex++;
                            }
                            // Adding offset to insertIndex keeps the promoted rows in the order of
                            // the JSON array.
                            for (int offset = 0; offset < entries.length(); offset++) {
                                JSONObject entry = entries.optJSONObject(offset);
                                String imageUrl = entry.optString("u");
                                // Clicking a row opens the store page for the entry's "p" package,
                                // captured per entry by the lambda.
                                View itemView = ScreenUtils.addRow("parent", linearLayout, "index", insertIndex + offset, "title", entry.optString("t"), "summary", entry.optString("s"), "icon", entry.optString("i"), "click", (View.OnClickListener) v -> openStorePage(v.getContext(), entry.optString("p")));
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    IconTarget iconTarget = new IconTarget(itemView);
                                    // 24 dp in pixels, e.g. 66 at density 2.75 after rounding.
                                    int iconSize = Math.round(24.0f * itemView.getResources().getDisplayMetrics().density);
                                    RequestCreator requestCreator = Picasso.get().load(imageUrl);
                                    requestCreator.resize(iconSize, iconSize);
                                    // Larger images are scaled down to the icon size, and smaller
                                    // ones are left at their size.
                                    requestCreator.onlyScaleDown();
                                    requestCreator.into(iconTarget);
                                    // Keep the image target referenced by the view
                                    itemView.setTag(R.id.icon_target, iconTarget);
                                    itemView.addOnAttachStateChangeListener(iconTarget);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed promoted-app JSON only stops the promoted rows; the update and
                    // consent rows below still run.
                    e.printStackTrace();
                }
            }
            Context context = linearLayout.getContext();
            JSONObject updateInfo = null;
            String versionConfig = AppUtils.getRemoteConfigValueOrDefault("vc", null);
            if (!TextUtils.isEmpty(versionConfig)) {
                try {
                    JSONObject versionJson = new JSONObject(versionConfig);
                    // Stays 1 when the package lookup fails.
                    long versionCode = 1L;
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        // The long version code exists from API 28; older releases report the int
                        // versionCode.
                        versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    // The update row appears when the installed version is at most "v", e.g.
                    // installed 40 with "v" 41 or 40. A missing "v" reads as 0 and hides the row
                    // for any version of 1 or more.
                    if (versionCode <= versionJson.optLong("v")) {
                        updateInfo = versionJson;
                    }
                } catch (JSONException ignored) {
                }
            }
            if (updateInfo != null) {
                ScreenUtils.addRow("parent", linearLayout, "index", -1, "title", updateInfo.optString("t"), "summary", updateInfo.optString("s"), "icon", updateInfo.optString("i"), "click", (View.OnClickListener) v -> openStorePage(v.getContext(), v.getContext().getPackageName()));
            }
            AppActivity appActivity = (AppActivity) fragment.requireActivity();
            // While active is true, the consent row is added only when a consent form exists and
            // it reports that personalized ads cannot be shown.
            if (appActivity.active) {
                ConsentForm consent = AppSingleton.instance.consent;
                if (consent != null && !consent.canShowPersonalizedAds(appActivity)) {
                    addConsentRow(appActivity, linearLayout);
                }
            } else {
                AppSingleton app = AppSingleton.instance;
                // When active is false, the consent dialog is loaded and shown instead of adding a
                // row, and its callback sets active, so the row can appear the next time this
                // screen's view is created.
                ConsentCallback consentCallback = () -> appActivity.active = true;
                ConsentForm consent = app.consent;
                if (consent != null) {
                    consent.loadAndShowConsentDialog(appActivity, consentCallback);
                }
            }
        }
    }

    /**
     * Hands the host its currently bound ad, possibly null, without unbinding it; the binding is
     * released in onDestroyed.
     */
    public static void onViewDestroyed(Fragment fragment) {
        if (fragment instanceof NativeAdHost) {
            AdManager adManager = AppSingleton.instance.adManager;
            ((NativeAdHost) fragment).onHostViewDestroyed(fragment, (NativeAdRenderer) adManager.adByFragment.get(fragment));
        }
    }

    /** Opens the store page of the given package. */
    public static void openStorePage(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** A settings row that shows the ad consent form again. */
    public static void addConsentRow(AppActivity activity, LinearLayout layout) {
        // The consent form is read from AppSingleton when the row is clicked, and the dialog's
        // callback does nothing.
        ScreenUtils.addRow("parent", layout, "index", -1, "title", R.string.ad_consent_row, "click", (View.OnClickListener) v -> AppSingleton.instance.consent.showConsentDialog(activity, () -> { }));
    }

    /** Sets a loaded image as a row's start icon; the request is dropped when the row leaves. */
    public static final class IconTarget implements Target, View.OnAttachStateChangeListener {
        /**
         * The row that receives the icon, held strongly while the row's tag holds this target.
         */
        private final View view;

        public IconTarget(View view) {
            this.view = view;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Only TextView rows get the image, set as the start drawable at its intrinsic size,
            // so it appears on the right in right-to-left layouts.
            if (view instanceof TextView) {
                ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(new BitmapDrawable(view.getResources(), bitmap), null, null, null);
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detaching the row cancels a pending load, so a bitmap that arrives later is not set
            // on a row that has left.
            Picasso.get().cancelRequest(this);
        }
    }

    /**
     * Needs the FragmentManager and animation array from the FragmentActivity constructor. The
     * args pairs are put into the fragment's arguments, as in putArguments, before the transaction
     * is committed.
     */
    public void showFragment(boolean asRoot, Fragment fragment, Object... args) {
        String tag;
        putArguments(fragment, args);
        FragmentManager fragmentManager = (FragmentManager) this.target;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int[] animations = (int[]) this.state;
        // Custom animations are applied only when exactly four ids are given: enter, exit, pop
        // enter and pop exit.
        if (animations != null && animations.length == 4) {
            transaction.setCustomAnimations(animations[0], animations[1],
                    animations[2], animations[3]);
        }
        // With asRoot set, every such fragment shares the tag "@" and the transaction is not added to
        // the back stack. Otherwise a unique class-name tag names the back stack entry, which
        // popBackStackByName can target.
        if (asRoot) {
            tag = "@";
        } else {
            // The generated id keeps tags unique, e.g. "ls.gesture.SettingsListFragment@5", so
            // popBackStackByName can pop back to one screen.
            tag = fragment.getClass().getName() + "@" + View.generateViewId();
        }
        if (!asRoot) {
            // Throws when the transaction was marked as not allowed on the back stack.
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack(tag);
        }
        // Lets the fragment manager reorder and merge pending operations, which keeps the replace
        // and its animations consistent.
        transaction.setReorderingAllowed(true);
        transaction.replace(R.id.fragment_container, fragment, tag);
        // Commits even after the activity has saved its state; this transaction may then be
        // missing when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public void replaceTopFragment(Fragment fragment) {
        FragmentManager fragmentManager = (FragmentManager) this.target;
        // popBackStack and the later commit are both queued and run in that order, so the top
        // entry is replaced by the new fragment. With an empty back stack the pop does nothing and
        // the fragment is simply pushed.
        fragmentManager.popBackStack();
        showFragment(false, fragment);
    }

    public AppCallbacks(FragmentActivity activity) {
        // This is the instance that showFragment, replaceTopFragment and popBackStackByName use.
        this.target = activity.getSupportFragmentManager();
        // Enter, exit, pop-enter and pop-exit animations
        this.state = new int[]{R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit};
    }

    /**
     * getInterfaceDescriptor can itself throw RemoteException, for example when the remote process
     * has died.
     */
    public AppCallbacks(IBinder iBinder) throws RemoteException {
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        // A platform messenger binder is wrapped in a Messenger held in target, with state null.
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.target = new Messenger(iBinder);
            this.state = null;
            return;
        }
        // For the compat descriptor the raw binder is kept in state and target is null; any other
        // descriptor is logged and rejected with RemoteException.
        if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
            throw new RemoteException();
        }
        this.state = iBinder;
        this.target = null;
    }

    public AppCallbacks() {
        // Both maps have weak keys, so an entry disappears once its key is no longer strongly
        // reachable, and calls on each map are synchronized.
        this.target = Collections.synchronizedMap(new WeakHashMap());
        this.state = Collections.synchronizedMap(new WeakHashMap());
    }

    public AppCallbacks(Context context) {
        // Only target is set; state stays null.
        this.target = context;
    }

    public AppCallbacks(Drawable[] drawables) {
        // Keeps the first two drawables, so an array with fewer than two elements throws
        // ArrayIndexOutOfBoundsException.
        this.target = drawables[0];
        this.state = drawables[1];
    }

}
