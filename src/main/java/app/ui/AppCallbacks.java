package app.ui;

import app.util.AppUtils;

import I3.B_2;

import K1.x_2;

import R.w0_2;
import R.y0_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;

import androidx.activity.L_2;
import androidx.activity.M;
import androidx.activity.u_2;
import androidx.activity.v_2;
import androidx.activity.w_2;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.H_2;
import androidx.fragment.app.I_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.q_2;
import androidx.work.impl.WorkDatabase_Impl;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.O1_2;
import com.google.android.gms.internal.measurement.k1;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.E_2;
import com.squareup.picasso.G_2;

import g3.J_2;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ls.gesture.AppActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t1.i0_2;

import w0.A_2;

import z2.C_2;
import z2.F_2;

/**
 * One object serves several unrelated callback roles. What target and state hold depends on the
 * constructor that built it, and each method casts them to the types its matching constructor
 * stored. Calling a method on an instance built by a different constructor fails with
 * ClassCastException.
 */
public final class AppCallbacks implements R.s_2, J_2, G0.i_2, ATInterstitialListener, A2.e {
    public final Object target;
    public Object state;

    public AppCallbacks(Object target, Object state) {
        this.target = target;
        this.state = state;
    }

    /**
     * The boolean only selects this overload; it is ignored, and the fields are stored as in the
     * two-argument constructor.
     */
    public AppCallbacks(Object state, Object target, boolean swapOrder) {
        this.state = state;
        this.target = target;
    }

    public AppCallbacks(WorkDatabase_Impl workDatabase) {
        this.target = workDatabase;
        this.state = new b_2(workDatabase, 3);
    }

    /**
     * Chooses the edge-to-edge implementation by API level (30, 29, 28, 26, older). Only the
     * navigation bar style uses the light scrim.
     */
    public static void setupEdgeToEdge(g.k_2 activity) {
        int lightScrim = androidx.activity.q_2.a;
        w5.l_2 detectDarkMode = L_2.t;
        M statusBarStyle = new M(0, 0, detectDarkMode);
        M navigationBarStyle = new M(lightScrim, androidx.activity.q_2.b, detectDarkMode);
        View decorView = activity.getWindow().getDecorView();
        Resources resources = decorView.getResources();
        boolean statusBarDark = ((Boolean) detectDarkMode.a(resources)).booleanValue();
        Resources resources2 = decorView.getResources();
        boolean navigationBarDark = ((Boolean) detectDarkMode.a(resources2)).booleanValue();
        int sdkInt = Build.VERSION.SDK_INT;
        x_2 edgeToEdge = sdkInt >= 30 ? new w_2() : sdkInt >= 29 ? new v_2() : sdkInt >= 28 ? new u_2() : sdkInt >= 26 ? new androidx.activity.s_2() : new androidx.activity.r_2();
        Window window = activity.getWindow();
        edgeToEdge.c0(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        Window window2 = activity.getWindow();
        edgeToEdge.h(window2);
        activity.h().f(10);
        if (Build.VERSION.SDK_INT >= 29) {
            e6.d_2.i(activity.getWindow());
        } else {
            // Below API 29 the navigation bar is set to colour 0, which is fully transparent.
            activity.getWindow().setNavigationBarColor(0);
        }
        // Root container that hosts every fragment of the activity
        View fragmentContainerView = new FragmentContainerView(activity);
        // isInsideContainer and showFragment rely on this same id.
        fragmentContainerView.setId(2131230950);
        activity.setContentView(fragmentContainerView);
    }

    /**
     * Takes alternating String keys and values. Fewer than two arguments is a no-op that does not
     * create a Bundle. A trailing unpaired key is ignored. Null values are skipped and leave any
     * existing value in place.
     */
    public static void putArguments(q_2 fragment, Object... args) {
        if (args.length < 2) {
            return;
        }
        Bundle bundle = fragment.x;
        if (bundle == null) {
            bundle = new Bundle();
            fragment.C0(bundle);
        }
        for (int i = 0; i + 1 < args.length; i += 2) {
            String str = (String) args[i];
            Object obj = args[i + 1];
            if (obj != null) {
                // String is tested before CharSequence, so plain strings are stored with
                // putString.
                if (obj instanceof String) {
                    bundle.putString(str, (String) obj);
                } else if (obj instanceof CharSequence) {
                    bundle.putCharSequence(str, (CharSequence) obj);
                } else if (obj instanceof Boolean) {
                    bundle.putBoolean(str, ((Boolean) obj).booleanValue());
                } else if (obj instanceof Integer) {
                    bundle.putInt(str, ((Integer) obj).intValue());
                } else if (obj instanceof Long) {
                    bundle.putLong(str, ((Long) obj).longValue());
                } else if (obj instanceof Float) {
                    bundle.putFloat(str, ((Float) obj).floatValue());
                } else if (obj instanceof Double) {
                    bundle.putDouble(str, ((Double) obj).doubleValue());
                } else if (obj instanceof Parcelable) {
                    bundle.putParcelable(str, (Parcelable) obj);
                } else if (obj instanceof Parcelable[]) {
                    bundle.putParcelableArray(str, (Parcelable[]) obj);
                } else {
                    if (!(obj instanceof ArrayList)) {
                        throw new IllegalArgumentException("TODO: ".concat(obj.getClass().getName()));
                    }
                    ArrayList arrayList = (ArrayList) obj;
                    // Only the first element's type is checked, so the list must not be empty.
                    if (!(arrayList.get(0) instanceof String)) {
                        throw new IllegalArgumentException("TODO: ".concat(obj.getClass().getName()));
                    }
                    bundle.putStringArrayList(str, arrayList);
                }
            }
        }
    }

    /**
     * A key stored with a null value also yields the default.
     */
    public static Object getArgumentOr(q_2 fragment, String str, Object defaultValue) {
        Bundle bundle = fragment.x;
        if (bundle == null) {
            return defaultValue;
        }
        Object value = bundle.get(str);
        return value != null ? value : defaultValue;
    }

    /**
     * True if the view itself or any View ancestor has the container id. The walk stops at the
     * first parent that is not a View.
     */
    public static boolean isInsideContainer(View view) {
        if (view.getId() == 2131230950) {
            return true;
        }
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (((View) parent).getId() == 2131230950) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    public void popBackStackByName(String str) {
        // A null name is ignored instead of being passed on as an unnamed pop.
        if (str != null) {
            I_2 fragmentManager = (I_2) this.target;
            fragmentManager.getClass();
            fragmentManager.v(new H_2(fragmentManager, str, -1, 1), false);
        }
    }

    public void notifyCompletion(boolean completeAll, Status status) {
        HashMap hashMap;
        // Both maps are copied under their own locks, the same monitor Collections.synchronizedMap
        // uses, so the callbacks below run without holding either lock.
        synchronized ((Map) this.target) {
            hashMap = new HashMap((Map) this.target);
        }
        HashMap hashMap2;
        synchronized ((Map) this.state) {
            hashMap2 = new HashMap((Map) this.state);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (completeAll || ((Boolean) entry.getValue()).booleanValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            // Without completeAll, only entries whose value is true are completed.
            if (completeAll || ((Boolean) entry2.getValue()).booleanValue()) {
                ((p3.h) entry2.getKey()).c(new Q2.d_2(status));
            }
        }
    }

    @Override
    public G0.h a(G0.m_2 input, long targetTimestamp) throws EOFException, InterruptedIOException, A_2, w0.a_2,
            w0.d_2, w0.p_2, w0.s_2, w0.w_2 {
        // Scans a window of at most 20000 bytes starting at the current read position, capped by
        // what remains before input.u, so the int casts below cannot overflow. In this method,
        // -9223372036854775807L means no timestamp has been seen yet.
        long position = input.v;
        long min = Math.min(20000L, input.u - position);
        int lastPacketEnd = -1;
        u0.i_2 buffer = (u0.i_2) this.state;
        buffer.C((int) min);
        input.u(buffer.a, 0, (int) min, false);
        int lastScrOffset = -1;
        long lastScrTimestamp = -9223372036854775807L;
        while (buffer.a() >= 4) {
            byte[] bytes = buffer.a;
            // On no match, advance one byte so a start code at any alignment is still found.
            if (K0.a_2.g(buffer.b, bytes) != 442) {
                buffer.G(1);
            } else {
                buffer.G(4);
                long scr = i1.o_2.c(buffer);
                if (scr != -9223372036854775807L) {
                    long adjusted = ((u0.n_2) this.target).b(scr);
                    // The first timestamp seen is already past the target, so the -1 result
                    // carries it with the window start. If an earlier pack was at or before the
                    // target, the result points back at that pack's recorded offset instead.
                    if (adjusted > targetTimestamp) {
                        if (lastScrTimestamp == -9223372036854775807L) {
                            return new G0.h(-1, adjusted, position);
                        }
                        return new G0.h(0, -9223372036854775807L, position + lastScrOffset);
                    } else if (100000 + adjusted > targetTimestamp) {
                        return new G0.h(0, -9223372036854775807L, position + buffer.b);
                    } else {
                        lastScrTimestamp = adjusted;
                        lastScrOffset = buffer.b;
                    }
                }
                int limit = buffer.c;
                // Every header read below first checks the remaining bytes. When data is short,
                // the position moves to limit rather than reading past what was loaded.
                if (buffer.a() < 10) {
                    buffer.F(limit);
                } else {
                    buffer.G(9);
                    // The low three bits give the stuffing length, so 0 to 7 bytes are skipped.
                    int stuffingLength = buffer.t() & 7;
                    if (buffer.a() < stuffingLength) {
                        buffer.F(limit);
                    } else {
                        buffer.G(stuffingLength);
                        if (buffer.a() < 4) {
                            buffer.F(limit);
                        } else {
                            skipHeaders: {
                                if (K0.a_2.g(buffer.b, buffer.a) == 443) {
                                    buffer.G(4);
                                    int headerLength = buffer.z();
                                    if (buffer.a() < headerLength) {
                                        buffer.F(limit);
                                        break skipHeaders;
                                    }
                                    buffer.G(headerLength);
                                }
                                // Skip the PES packets that follow the pack header
                                while (buffer.a() >= 4) {
                                    int startCode = K0.a_2.g(buffer.b, buffer.a);
                                    // Stops at another 442 or 441 code, or at any word whose first
                                    // three bytes are not 00 00 01.
                                    if (startCode == 442 || startCode == 441 || (startCode >>> 8) != 1) {
                                        break;
                                    }
                                    buffer.G(4);
                                    if (buffer.a() < 2) {
                                        buffer.F(limit);
                                        break;
                                    }
                                    int packetLength = buffer.z();
                                    // The length is clamped to buffer.c, so an overstated packet
                                    // length cannot move past the loaded data.
                                    buffer.F(Math.min(buffer.c, buffer.b + packetLength));
                                }
                            }
                        }
                    }
                }
                // Records where this pack and its packets end. The -2 result below uses it when
                // every timestamp in the window was before the target.
                lastPacketEnd = buffer.b;
            }
        }
        return lastScrTimestamp != -9223372036854775807L ? new G0.h(-2, lastScrTimestamp, position + lastPacketEnd) : G0.h.d;
    }

    @Override
    public A2.o_2 b(String str) {
        C_2 companion = F_2.l;
        F_2 config = v2.h.B.c;
        new z2.w_2((Context) this.target, (String) this.state, str, null).r();
        return A2.o_2.SUCCESS;
    }

    @Override
    public void c() {
        byte[] emptyBytes = u0.o_2.f;
        u0.i_2 buffer = (u0.i_2) this.state;
        buffer.getClass();
        buffer.D(emptyBytes.length, emptyBytes);
    }

    /**
     * The parent fragment's manager is notified first, with onlyRecursive set. In that mode,
     * holders here are only null-checked, so their callbacks run only for this manager's own
     * dispatch. The CopyOnWriteArrayList iterator works on a snapshot, so holders can be
     * registered or removed during dispatch.
     */
    public void dispatchPreAttached(boolean onlyRecursive) {
        I_2 fragmentManager = (I_2) this.state;
        q_2 parent = fragmentManager.v;
        if (parent != null) {
            parent.X().l.dispatchPreAttached(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    @Override
    public Object f_4() {
        g3.n_2 source = (g3.n_2) ((g3.I_2) this.target).f_4();
        Handler handler = g3.v_2.a;
        g3.w_2.c(handler);
        g3.b_2 settings = ((v4.b_2) this.state).H();
        return new g3.m_2(source, handler, settings);
    }

    public void dispatchStarted(boolean onlyRecursive) {
        I_2 fragmentManager = (I_2) this.state;
        g.k_2 hostActivity = fragmentManager.t.t;
        q_2 parent = fragmentManager.v;
        if (parent != null) {
            parent.X().l.dispatchStarted(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchCreated(boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchDetachedCleanup(q_2 fragment, boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchDetachedCleanup(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
                if (fragment instanceof d6.n_2) {
                    d6.q_2 adManager = (d6.q_2) v4.b_2.z.u;
                    // The fragment's mapping is removed whatever the count, so this fragment no
                    // longer refers to the ad.
                    d6.p_2 ad = (d6.p_2) adManager.e.remove(fragment);
                    if (ad != null) {
                        int remaining = ad.c - 1;
                        ad.c = remaining;
                        if (remaining <= 0) {
                            ArrayList arrayList = adManager.d;
                            int size = arrayList.size();
                            // Once the count reaches zero, the ad is kept (marked d) in two cases:
                            // it is the only entry and its a is above 1, or there are two entries
                            // and the second has a equal to 1. Otherwise it is removed and a() is
                            // called.
                            if (size != 1 ? size != 2 || ((d6.p_2) arrayList.get(1)).a != 1 : ((d6.p_2) arrayList.get(0)).a <= 1) {
                                arrayList.remove(ad);
                                ad.a();
                            } else {
                                ad.d = true;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public y0_2 j(View view, y0_2 insets) {
        // Padding is rebuilt from the initial values on every dispatch rather than from the
        // current padding, so repeated insets do not accumulate. For example, in LTR with a start
        // padding of 16 and a left inset of 24, the left padding becomes 40.
        G0.c_2 initialPadding = (G0.c_2) this.state;
        int start = initialPadding.a;
        P.j_2 callback = (P.j_2) this.target;
        w0_2 insetsImpl = insets.a;
        J.c_2 systemBars = insetsImpl.f(7);
        J.c_2 mandatoryGestures = insetsImpl.f(32);
        int top = systemBars.b;
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) callback.t;
        bottomSheetBehavior.O = top;
        boolean rtl = B_2.f(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean bottomInsetPadding = bottomSheetBehavior.G;
        if (bottomInsetPadding) {
            paddingBottom = (bottomSheetBehavior.N = insets.a()) + initialPadding.c;
        }
        int end = initialPadding.b;
        int left = systemBars.a;
        if (bottomSheetBehavior.H) {
            // In RTL, the initial end padding belongs on the left and the start padding on the
            // right.
            paddingLeft = (rtl ? end : start) + left;
        }
        int right = systemBars.c;
        if (bottomSheetBehavior.I) {
            paddingRight = (!rtl ? end : start) + right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        if (bottomSheetBehavior.K && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.L && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.M && marginLayoutParams.topMargin != systemBars.b) {
            marginLayoutParams.topMargin = systemBars.b;
            marginsChanged = true;
        }
        // Layout params are reapplied only when a margin actually changed, and then only once.
        if (marginsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean gestureInsets = callback.s;
        if (gestureInsets) {
            bottomSheetBehavior.E = mandatoryGestures.d;
        }
        // N() runs only when the bottom inset or the gesture inset may have changed.
        if (bottomInsetPadding || gestureInsets) {
            bottomSheetBehavior.N();
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    public void dispatchResumed(boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchResumed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchPaused(boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchPaused(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchStopped(boolean onlyRecursive) {
        I_2 fragmentManager = (I_2) this.state;
        g.k_2 hostActivity = fragmentManager.t.t;
        q_2 parent = fragmentManager.v;
        if (parent != null) {
            parent.X().l.dispatchStopped(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchDestroyed(boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchDestroyed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchActivityCreated(q_2 fragment, boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchActivityCreated(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
                if (fragment instanceof d6.n_2) {
                    d6.q_2 adManager = (d6.q_2) v4.b_2.z.u;
                    adManager.getClass();
                    ViewGroup viewGroup = (ViewGroup) fragment.W;
                    if (viewGroup != null) {
                        try {
                            // y() runs in finally, so it is called even when swapping ads throws.
                            d6.p_2 currentAd = (d6.p_2) adManager.e.get(fragment);
                            if (currentAd != null && currentAd.b()) {
                                d6.p_2 nextAd = adManager.B();
                                if (nextAd != currentAd) {
                                    if (((d6.n_2) fragment).j(nextAd, viewGroup)) {
                                        adManager.z(fragment, nextAd);
                                    }
                                }
                            }
                        } finally {
                            adManager.y();
                        }
                    }
                }
                if (fragment instanceof d6.s_2) {
                    Bundle bundle = fragment.x;
                    boolean hasResult = bundle != null && bundle.getBoolean("rab");
                    if (hasResult) {
                        // The "rab" flag is removed before a() runs, so the result is delivered
                        // once per flag set.
                        bundle.remove("rab");
                    }
                    if (hasResult) {
                        ((d6.s_2) fragment).a(fragment.x != null ? fragment.x.getString("ras") : null);
                    }
                }
            }
        }
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo aTAdInfo) {
        lanroro.admob.d_2 interstitial = (lanroro.admob.d_2) this.state;
        if (interstitial.a != -1) {
            ((d6.j_2) this.target).b(interstitial);
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        adError.getCode();
        // The error details are read, but only the owner is told. Callbacks for an interstitial
        // whose a is -1 are dropped.
        adError.getDesc();
        lanroro.admob.d_2 interstitial = (lanroro.admob.d_2) this.state;
        if (interstitial.a != -1) {
            ((d6.j_2) this.target).a(interstitial);
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        d6.a_2 interstitial = (lanroro.admob.d_2) this.state;
        interstitial.getClass();
        if (interstitial.a == -1) {
            return;
        }
        interstitial.e();
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo aTAdInfo) {
        ((lanroro.admob.d_2) this.state).d();
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo aTAdInfo) {
    }

    public void dispatchViewDestroyed(boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchViewDestroyed(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchDetached(boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchDetached(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchPreCreated(boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchPreCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
            }
        }
    }

    public void dispatchViewCreated(q_2 fragment, View view, boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchViewCreated(fragment, view, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
                if (callbacks.s) {
                    a3.g_2.n((AppActivity) callbacks.t, new Object[]{"f", fragment.getClass().getName()});
                }
                if (fragment instanceof d6.n_2) {
                    ((d6.n_2) fragment).q(view);
                }
                if (fragment instanceof d6.s_2) {
                    d6.s_2 host = (d6.s_2) fragment;
                    if (host.K()) {
                        host.l();
                    }
                }
                if (fragment instanceof d6.i_2) {
                    ((d6.i_2) fragment).G();
                }
                if (fragment instanceof h6.t_2) {
                    ((h6.t_2) fragment).getClass();
                    ViewGroup listView = (ViewGroup) view.findViewById(android.R.id.list);
                    LinearLayout linearLayout = (LinearLayout) listView.getChildAt(0);
                    String promotedConfig = AppUtils.j("pa", null);
                    if (!TextUtils.isEmpty(promotedConfig)) {
                        try {
                            JSONObject jSONObject = new JSONObject(promotedConfig);
                            Context context = linearLayout.getContext();
                            JSONArray optJSONArray = jSONObject.optJSONArray("l");
                            if (optJSONArray != null) {
                                // Drop entries whose package is already installed
                                for (int length = optJSONArray.length() - 1; length >= 0; length--) {
                                    String optString = optJSONArray.optJSONObject(length).optString("p");
                                    if (context.getPackageManager().getLaunchIntentForPackage(optString) != null) {
                                        optJSONArray.remove(length);
                                    }
                                }
                            }
                            if (optJSONArray != null) {
                                if (optJSONArray.length() != 0) {
                                    int optInt = jSONObject.optInt("i", 1);
                                    int optInt2 = jSONObject.optInt("j", 1);
                                    int insertIndex = 0;
                                    int section = 0;
                                    int itemInSection = 0;
                                    // Find the insertion position: a plain View separates sections
                                    while (true) {
                                        if (insertIndex >= linearLayout.getChildCount()) {
                                            insertIndex = linearLayout.getChildCount();
                                            break;
                                        } else if (linearLayout.getChildAt(insertIndex).getClass() == View.class) {
                                            if (optInt == section) {
                                                break;
                                            }
                                            section++;
                                            itemInSection = 0;
                                        } else if (optInt == section && optInt2 == itemInSection) {
                                            break;
                                        } else {
                                            itemInSection++;
                                        }
                                        insertIndex++;
                                    }
                                    // Entries go in at consecutive indexes, keeping the order of
                                    // the "l" array.
                                    for (int offset = 0; offset < optJSONArray.length(); offset++) {
                                        JSONObject optJSONObject = optJSONArray.optJSONObject(offset);
                                        String imageUrl = optJSONObject.optString("u");
                                        View itemView = k1.m(new Object[]{"parent", linearLayout, "index", Integer.valueOf(insertIndex + offset), "title", x_2.M(optJSONObject.optString("t")), "summary", x_2.M(optJSONObject.optString("s")), "icon", optJSONObject.optString("i"), "click", new Q5.a_2(6, optJSONObject)});
                                        if (!TextUtils.isEmpty(imageUrl)) {
                                            e6.g_2 iconTarget = new e6.g_2(itemView, 0);
                                            int iconSize = d4.b_2.y(itemView.getContext(), 24.0f);
                                            G_2 requestCreator = com.squareup.picasso.A_2.d().f(imageUrl);
                                            E_2 requestData = requestCreator.b;
                                            requestData.a(iconSize, iconSize);
                                            if (requestData.d == 0 && requestData.c == 0) {
                                                throw new IllegalStateException("onlyScaleDown can not be applied without resize");
                                            }
                                            requestData.g = true;
                                            requestCreator.c(iconTarget);
                                            // Keep the image target referenced by the view
                                            itemView.setTag(2131230769, iconTarget);
                                            itemView.addOnAttachStateChangeListener(new I3.C_2(1));
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e4) {
                            e4.printStackTrace();
                        }
                    }
                    Context context3 = linearLayout.getContext();
                    JSONObject updateInfo = null;
                    String versionConfig = AppUtils.j("vc", null);
                    if (!TextUtils.isEmpty(versionConfig)) {
                        try {
                            JSONObject versionJson = new JSONObject(versionConfig);
                            long versionCode = 1L;
                            try {
                                PackageInfo packageInfo = context3.getPackageManager().getPackageInfo(context3.getPackageName(), 0);
                                // From API 28 the long version code is read; older releases only
                                // offer the int field.
                                versionCode = Build.VERSION.SDK_INT >= 28 ? H.a_2.b(packageInfo) : packageInfo.versionCode;
                            } catch (PackageManager.NameNotFoundException unused) {
                            }
                            // Shows the update row only while the installed version code is at or
                            // below "v". A missing "v" reads as 0, so the row is not shown. If the
                            // package lookup fails, the version code stays 1.
                            if (versionCode <= versionJson.optLong("v")) {
                                updateInfo = versionJson;
                            }
                        } catch (JSONException unused2) {
                        }
                    }
                    if (updateInfo != null) {
                        k1.m(new Object[]{"parent", d4.b_2.s(linearLayout), "index", -1, "title", x_2.M(updateInfo.optString("t")), "summary", x_2.M(updateInfo.optString("s")), "icon", updateInfo.optString("i"), "click", new e6.e(1)});
                    }
                    AppActivity appActivity = (AppActivity) fragment.x0();
                    if (appActivity.pending) {
                        d6.h consent = (d6.h) v4.b_2.z.x;
                        if (consent != null && !consent.canShowPersonalizedAds(appActivity)) {
                            d4.b_2.c(appActivity, linearLayout);
                        }
                    } else {
                        v4.b_2 app = v4.b_2.z;
                        e2.p_2 consentCallback = new e2.p_2(1);
                        d6.h consent2 = (d6.h) app.x;
                        if (consent2 != null) {
                            consent2.loadAndShowConsentDialog(appActivity, consentCallback);
                        }
                    }
                }
            }
        }
    }

    public void dispatchSaveState(q_2 fragment, boolean onlyRecursive) {
        q_2 parent = ((I_2) this.state).v;
        if (parent != null) {
            parent.X().l.dispatchSaveState(fragment, true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.target).iterator();
        while (it.hasNext()) {
            androidx.fragment.app.x_2 holder = (androidx.fragment.app.x_2) it.next();
            if (onlyRecursive) {
                holder.getClass();
            } else {
                P.j_2 callbacks = holder.a;
                if (fragment instanceof d6.n_2) {
                    d6.q_2 adManager = (d6.q_2) v4.b_2.z.u;
                    adManager.getClass();
                    ((d6.n_2) fragment).r(fragment, (d6.p_2) adManager.e.get(fragment));
                }
            }
        }
    }

    /**
     * Visits indexes from fromIndex up to, but not including, toIndex, in either direction: 0 to 5
     * visits 0 to 4, and 4 to -1 visits 4 to 0. The first child matching preferredFlags is
     * returned at once; otherwise the last child matching acceptableFlags is returned. A flag
     * value of 0 skips that test.
     */
    public View findViewInRange(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        int step;
        i0_2 boundsCallback = (i0_2) this.target;
        int parentStart = boundsCallback.g();
        int parentEnd = boundsCallback.a();
        if (toIndex <= fromIndex) {
            step = -1;
        } else {
            step = 1;
        }
        View view = null;
        while (fromIndex != toIndex) {
            View child = boundsCallback.f(fromIndex);
            int childStart = boundsCallback.d(child);
            int childEnd = boundsCallback.h(child);
            // The shared flags object is overwritten on every call, so calls must not overlap.
            O1_2 boundFlags = (O1_2) this.state;
            boundFlags.b = parentStart;
            boundFlags.c = parentEnd;
            boundFlags.d = childStart;
            boundFlags.e = childEnd;
            if (preferredFlags != 0) {
                boundFlags.a = preferredFlags;
                if (boundFlags.a()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.a = acceptableFlags;
                if (boundFlags.a()) {
                    view = child;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    public boolean isViewFullyVisible(View view) {
        i0_2 boundsCallback = (i0_2) this.target;
        int parentStart = boundsCallback.g();
        int parentEnd = boundsCallback.a();
        int childStart = boundsCallback.d(view);
        int childEnd = boundsCallback.h(view);
        O1_2 boundFlags = (O1_2) this.state;
        boundFlags.b = parentStart;
        boundFlags.c = parentEnd;
        boundFlags.d = childStart;
        boundFlags.e = childEnd;
        boundFlags.a = 24579;
        return boundFlags.a();
    }

    public void showFragment(boolean z, q_2 fragment, Object... args) {
        String tag;
        // Arguments are attached before the transaction is built.
        putArguments(fragment, args);
        I_2 fragmentManager = (I_2) this.target;
        fragmentManager.getClass();
        a_2 transaction = new a_2(fragmentManager);
        int[] animations = (int[]) this.state;
        // Animations are applied only when exactly four values are given.
        if (animations != null && animations.length == 4) {
            transaction.b = animations[0];
            transaction.c = animations[1];
            transaction.d = animations[2];
            transaction.e = animations[3];
        }
        // With z set, every such fragment shares the tag "@" and the transaction is not added to
        // the back stack. Otherwise a unique class-name tag names the back stack entry, which
        // popBackStackByName can target.
        if (z) {
            tag = "@";
        } else {
            tag = fragment.getClass().getName() + "@" + View.generateViewId();
        }
        if (!z) {
            if (!transaction.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.g = true;
            transaction.i = tag;
        }
        transaction.p = true;
        transaction.e(2131230950, fragment, tag, 2);
        transaction.d(true);
    }

    public void replaceTopFragment(q_2 fragment) {
        I_2 fragmentManager = (I_2) this.target;
        fragmentManager.getClass();
        // The pop of the top entry is enqueued before the new fragment's transaction.
        fragmentManager.v(new H_2(fragmentManager, null, -1, 0), false);
        showFragment(false, fragment, new Object[0]);
    }

    public AppCallbacks(u0.n_2 timestampAdjuster) {
        this.target = timestampAdjuster;
        this.state = new u0.i_2();
    }

    public AppCallbacks(g.k_2 activity) {
        this.target = activity.i();
        // Enter, exit, pop-enter and pop-exit animations
        this.state = new int[]{2130771996, 2130771997, 2130771998, 2130771999};
    }

    /**
     * Exactly one field ends up non-null: target for a platform Messenger, or state for the
     * IMessengerCompat wrapper. Any other descriptor is logged and rejected with RemoteException.
     */
    public AppCallbacks(IBinder iBinder) throws RemoteException {
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.target = new Messenger(iBinder);
            this.state = null;
            return;
        }
        if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
            throw new RemoteException();
        }
        this.state = new O2.e(iBinder);
        this.target = null;
    }

    public AppCallbacks() {
        // Weak keys let entries disappear once their keys are no longer referenced elsewhere.
        this.target = Collections.synchronizedMap(new WeakHashMap());
        this.state = Collections.synchronizedMap(new WeakHashMap());
    }

    public AppCallbacks(Context context) {
        this.target = context;
    }

    public AppCallbacks(I_2 fragmentManager) {
        this.target = new CopyOnWriteArrayList();
        this.state = fragmentManager;
    }

    /**
     * The array needs at least two elements.
     */
    public AppCallbacks(Drawable[] drawables) {
        this.target = drawables[0];
        this.state = drawables[1];
    }

    public AppCallbacks(I4.b_2 owner) {
        this.target = owner;
        this.state = Collections.synchronizedMap(new HashMap());
    }

    public AppCallbacks(MediaCodec.CryptoInfo cryptoInfo) {
        this.target = cryptoInfo;
        this.state = s3.c_2.b();
    }

    public AppCallbacks(i0_2 boundsCallback) {
        this.target = boundsCallback;
        O1_2 boundFlags = new O1_2();
        // Flags start at 0 and are set by each query before use.
        boundFlags.a = 0;
        this.state = boundFlags;
    }
}
