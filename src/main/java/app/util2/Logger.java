package app.util2;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.os.Trace;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.intruder.IntruderStore;
import app.ui.AppCallbacks;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.EdgeToEdgeController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * Abstract base that keeps shared static helpers next to per-instance callbacks. The static fields
 * below are caches that the methods here fill lazily.
 */
public abstract class Logger {
    public static Method isTagEnabledMethod;
    public static long traceTagApp;
    
    /**
     * Flattens nested Object[] depth-first into one comma-separated list. Any other value, null
     * included, goes through StringBuilder.append. Example: {1, {2, 3}, null} gives "1, 2, 3,
     * null". An empty array gives an empty builder.
     */
    public static StringBuilder toDebugString(final Object obj) {
        final StringBuilder sb = new StringBuilder();
        if (obj instanceof Object[]) {
            for (final Object o : (Object[])obj) {
                final StringBuilder debugString = toDebugString(o);
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append((CharSequence)debugString);
            }
        }
        else {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(obj);
        }
        return sb;
    }
    
    /**
     * Default hooks: offsets are 0 and events are ignored unless a subclass overrides them.
     */
    public int getOffsetForView(final View view) {
        return 0;
    }
    
    public int getBaseOffset() {
        return 0;
    }
    
    public void onEdgeEvent(final int p0, final int p1) {
    }
    
    public void onCleared() {
    }
    
    public void onViewCaptured(final View view, final int p1) {
    }
    
    /**
     * Tries the direct framework call first. If that call is missing, it reads TRACE_TAG_APP and
     * isTagEnabled by reflection and caches both in statics, so the lookup runs once.
     */
    public static boolean isTracingEnabled() {
        boolean enabled = false;
        try {
            // The direct call is only tried while no reflective method is cached. Once reflection
            // is set up, every later call goes straight to the invoke below.
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            // Trace.isEnabled is unavailable; fall back to reflection below.
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            enabled = (Boolean)isTagEnabledMethod.invoke(null, traceTagApp);
        }
        catch (Exception ex) {
            // An exception thrown by isTagEnabled itself is unwrapped and rethrown unchecked, not
            // swallowed. Only failures of the reflective lookup are logged and reported as false.
            if (ex instanceof InvocationTargetException) {
                final Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException)cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", ex);
        }
        return enabled;
    }
    
    /**
     * Maps a short name to a ready-to-start animator on the given view. Unknown names return null,
     * so callers must check. Direction numbers go to getSlideTranslation: 3 and 5 slide along X,
     * 48 and 80 along Y. Keyframe arrays are (fraction, value) pairs, e.g. {0, 1, 1, 0.618} runs
     * from 1 down to 0.618.
     */
    public static ObjectAnimator createAnimatorByName(String s, ViewGroup viewGroup) {
        switch (s) {
            case "a1": {
                return ObjectAnimator.ofFloat(viewGroup, "alpha", new float[] { 1.0f, 0.0f }).setDuration(500L);
            }
            case "b1": {
                return createSlideFade(viewGroup, 48);
            }
            case "b2": {
                return createSlideFade(viewGroup, 80);
            }
            case "b3": {
                return createSlideFade(viewGroup, 3);
            }
            case "b4": {
                return createSlideFade(viewGroup, 5);
            }
            case "c1": {
                return createSlideScale(viewGroup, 48);
            }
            case "c2": {
                return createSlideScale(viewGroup, 80);
            }
            case "c3": {
                return createSlideScale(viewGroup, 3);
            }
            case "c4": {
                return createSlideScale(viewGroup, 5);
            }
            case "d1": {
                // Fades and shrinks together to 0.618, with the bounce applied to the whole
                // animator.
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewGroup, new PropertyValuesHolder[] { createKeyframeHolder("alpha", null, new float[] { 0.0f, 1.0f, 1.0f, 0.618f }), createKeyframeHolder("scaleX", null, new float[] { 0.0f, 1.0f, 1.0f, 0.618f }), createKeyframeHolder("scaleY", null, new float[] { 0.0f, 1.0f, 1.0f, 0.618f }) });
                animator.setDuration(600L);
                animator.setInterpolator(new BounceInterpolator());
                return animator;
            }
            case "d2": {
                return createBounceScale(viewGroup, 48);
            }
            case "d3": {
                return createBounceScale(viewGroup, 80);
            }
            case "d4": {
                return createBounceScale(viewGroup, 3);
            }
            case "d5": {
                return createBounceScale(viewGroup, 5);
            }
            case "e1": {
                final Size viewSize2 = getViewSize(viewGroup);
                // Camera distance grows with density and the view's larger side. Example: density
                // 3 on a 1080×1920 view gives 5760, so the 90° Y rotation below is viewed from
                // farther away.
                viewGroup.setCameraDistance(viewGroup.getResources().getDisplayMetrics().density * Math.max(viewSize2.getWidth(), viewSize2.getHeight()));
                final PropertyValuesHolder keyframeHolder = createKeyframeHolder("alpha", null, new float[] { 0.0f, 1.0f, 0.3f, 0.618f });
                final PropertyValuesHolder keyframeHolder2 = createKeyframeHolder("scaleX", null, new float[] { 0.0f, 1.0f, 0.3f, 0.6f });
                final PropertyValuesHolder keyframeHolder3 = createKeyframeHolder("scaleY", null, new float[] { 0.0f, 1.0f, 0.3f, 0.6f });
                int n2;
                // The direction is picked per call, so repeated runs can turn either way. The
                // Random is reseeded from the clock each time.
                if (new Random(System.currentTimeMillis()).nextBoolean()) {
                    n2 = 1;
                }
                else {
                    n2 = -1;
                }
                final ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(viewGroup, new PropertyValuesHolder[] { keyframeHolder, keyframeHolder2, keyframeHolder3, createKeyframeHolder("rotationY", null, new float[] { 0.0f, 0.0f, 1.0f, 90 * n2 }) });
                animator2.setDuration(600L);
                return animator2;
            }
            case "f1": {
                final ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(viewGroup, new PropertyValuesHolder[] { createKeyframeHolder("alpha", null, new float[] { 0.0f, 1.0f, 1.0f, 0.0f }), createKeyframeHolder("scaleX", null, new float[] { 0.0f, 1.0f, 1.0f, 0.3f }), createKeyframeHolder("scaleY", null, new float[] { 0.0f, 1.0f, 1.0f, 0.3f }) });
                animator3.setDuration(500L);
                return animator3;
            }
            case "f2": {
                return createScaleSlide(viewGroup, 3);
            }
            case "f3": {
                return createScaleSlide(viewGroup, 5);
            }
            case "g1": {
                final PropertyValuesHolder keyframeHolder4 = createKeyframeHolder("alpha", null, new float[] { 0.0f, 1.0f, 1.0f, 0.0f });
                final PropertyValuesHolder keyframeHolder5 = createKeyframeHolder("scaleX", null, new float[] { 0.0f, 1.0f, 1.0f, 0.5f });
                final PropertyValuesHolder keyframeHolder6 = createKeyframeHolder("scaleY", null, new float[] { 0.0f, 1.0f, 1.0f, 0.5f });
                int n3;
                if (new Random(System.currentTimeMillis()).nextBoolean()) {
                    n3 = 1;
                }
                else {
                    n3 = -1;
                }
                // Spins by ±181° while fading to 0 and shrinking to half size.
                final ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(viewGroup, new PropertyValuesHolder[] { keyframeHolder4, keyframeHolder5, keyframeHolder6, createKeyframeHolder("rotation", null, new float[] { 0.0f, 0.0f, 1.0f, n3 * 181 }) });
                animator4.setDuration(500L);
                return animator4;
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * Builds a keyframed property from flat (fraction, value) pairs. An odd trailing element is
     * ignored, and an empty array yields no keyframes. The interpolator goes only on the last
     * keyframe, so it shapes just the final segment. Example: {0, 0, 0.7, 0, 1, 50} holds 0 until
     * 70%, then moves to 50.
     */
    public static PropertyValuesHolder createKeyframeHolder(final String propertyName, final BaseInterpolator interpolator, final float... array) {
        final int n = array.length / 2;
        final Keyframe[] array2 = new Keyframe[n];
        for (int i = 0; i < n; ++i) {
            final Keyframe ofFloat = Keyframe.ofFloat(array[i * 2], array[i * 2 + 1]);
            array2[i] = ofFloat;
            if (i == n - 1 && interpolator != null) {
                ofFloat.setInterpolator(interpolator);
            }
        }
        return PropertyValuesHolder.ofKeyframe(propertyName, array2);
    }
    
    /**
     * Nothing is shown when the text resolves to null. The toast is built on the application
     * context, and 1 is the long duration.
     */
    public static void showToast(final Context context, final Object o) {
        final CharSequence text = EdgeToEdgeController.resolveText(context, o);
        if (text != null) {
            Toast.makeText(context.getApplicationContext(), text, 1).show();
        }
    }
    
    /**
     * Reaches android.text.EmojiConsistency by reflection, so there is no compile-time reference
     * to it. Any failure, a null result, or a single element that is not int[] yields an empty
     * set: the whole set is rejected, not filtered.
     */
    public static Set getEmojiConsistencySet() {
        try {
            final Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", (Class<?>[])new Class[0]).invoke(null, new Object[0]);
            if (result == null) {
                return Collections.emptySet();
            }
            final Set set = (Set)result;
            for (final Object next : set) {
                if (!(next instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return set;
        }
        catch (Throwable t) {
            return Collections.emptySet();
        }
    }
    
    /**
     * Reads the "sc" argument, with 0 passed as the fallback.
     */
    public static int getSessionCount(final Fragment fragment) {
        return (Integer)AppCallbacks.getArgumentOr(fragment, "sc", 0);
    }
    
    /**
     * A view not yet laid out reports 0 for width or height. In that case both sides come from the
     * screen size, so the result is never a mix of view and screen values.
     */
    public static Size getViewSize(final ViewGroup viewGroup) {
        int w = viewGroup.getWidth();
        int i = viewGroup.getHeight();
        if (w == 0 || i == 0) {
            final Point d = IntruderStore.getScreenSize(viewGroup.getContext());
            w = d.x;
            i = d.y;
        }
        return new Size(w, i);
    }
    
    /**
     * array[0] is the message. With exactly three elements, array[1] is the action label and
     * array[2] its click listener, which must be a View.OnClickListener. Any other length ignores
     * the extras.
     */
    public static void showSnackbar(final Fragment fragment, final Object... array) {
        final Activity activity = fragment.requireActivity();
        final Snackbar bar = Snackbar.make(activity.findViewById(android.R.id.content), EdgeToEdgeController.resolveText(activity, array[0]), Snackbar.LENGTH_LONG);
        if (array.length == 3) {
            bar.setAction(EdgeToEdgeController.resolveText(activity, array[1]), (View.OnClickListener)array[2]);
        }
        bar.show();
    }
    
    /**
     * Fades to 0.618 alpha while sliding by the full offset from getSlideTranslation, over 500 ms.
     */
    public static ObjectAnimator createSlideFade(final ViewGroup viewGroup, final int n) {
        final Pair<String, Float> slideTranslation = getSlideTranslation(viewGroup, n);
        return ObjectAnimator.ofPropertyValuesHolder(viewGroup, new PropertyValuesHolder[] { createKeyframeHolder("alpha", null, new float[] { 0.0f, 1.0f, 1.0f, 0.618f }), createKeyframeHolder((String)slideTranslation.first, null, new float[] { 0.0f, 0.0f, 1.0f, (float)slideTranslation.second }) }).setDuration(500L);
    }
    
    /**
     * Before adding o with flags 33 (SPAN_EXCLUSIVE_EXCLUSIVE), removes spans of the same class on
     * exactly [n, n2) with those same flags. Repeated calls therefore replace rather than stack.
     * Spans with another range or other flags stay.
     */
    public static void setUniqueSpan(final SpannableStringBuilder spannableStringBuilder, final Object o, final int n, final int n2) {
        final Object[] spans = spannableStringBuilder.getSpans(n, n2, (Class)o.getClass());
        for (int length = spans.length, i = 0; i < length; ++i) {
            final Object o2 = spans[i];
            if (spannableStringBuilder.getSpanStart(o2) == n && spannableStringBuilder.getSpanEnd(o2) == n2 && spannableStringBuilder.getSpanFlags(o2) == 33) {
                spannableStringBuilder.removeSpan(o2);
            }
        }
        spannableStringBuilder.setSpan(o, n, n2, 33);
    }
    
    /**
     * Turns a direction number into a property and offset: 3 gives translationX −width, 5
     * translationX +width, 48 translationY −height, 80 translationY +height. Anything else throws.
     * Example: 80 on a 1080×1920 view gives ("translationY", 1920).
     */
    public static Pair<String, Float> getSlideTranslation(final ViewGroup viewGroup, int n) {
        final Size viewSize = getViewSize(viewGroup);
        String s = "translationX";
        if (n != 3) {
            if (n != 5) {
                s = "translationY";
                if (n != 48) {
                    if (n != 80) {
                        throw new RuntimeException();
                    }
                    n = viewSize.getHeight();
                }
                else {
                    n = -viewSize.getHeight();
                }
            }
            else {
                n = viewSize.getWidth();
            }
        }
        else {
            n = -viewSize.getWidth();
        }
        return Pair.create(s, (float)n);
    }
    
    /**
     * Alpha and scale reach 0.618 by 30% and hold. The slide waits until 70%, then covers 0.809 of
     * the offset, e.g. 1920 becomes about 1553. Runs over 600 ms.
     */
    public static ObjectAnimator createSlideScale(final ViewGroup viewGroup, int n) {
        final Pair<String, Float> slideTranslation = getSlideTranslation(viewGroup, n);
        final PropertyValuesHolder keyframeHolder = createKeyframeHolder("alpha", null, new float[] { 0.0f, 1.0f, 0.3f, 0.618f });
        final PropertyValuesHolder keyframeHolder2 = createKeyframeHolder("scaleX", null, new float[] { 0.0f, 1.0f, 0.3f, 0.618f });
        final PropertyValuesHolder keyframeHolder3 = createKeyframeHolder("scaleY", null, new float[] { 0.0f, 1.0f, 0.3f, 0.618f });
        final String s = (String)slideTranslation.first;
        // n is reused here as the value 0 for the first two slide keyframes; it no longer holds
        // the direction.
        n = 0;
        return ObjectAnimator.ofPropertyValuesHolder(viewGroup, new PropertyValuesHolder[] { keyframeHolder, keyframeHolder2, keyframeHolder3, createKeyframeHolder(s, null, new float[] { n, n, 0.7f, 0.0f, 1.0f, 0.809f * (float)slideTranslation.second }) }).setDuration(600L);
    }
    
    /**
     * Only 3 and 5 are accepted; anything else throws. The pivot goes to the edge opposite the
     * slide: the right edge when moving left, the left edge when moving right. The pivot stays on
     * the view after the animation. Alpha and scale drop to 0.382.
     */
    public static ObjectAnimator createScaleSlide(final ViewGroup viewGroup, final int n) {
        final Size viewSize = getViewSize(viewGroup);
        int width;
        if (n != 3) {
            if (n != 5) {
                throw new RuntimeException();
            }
            viewGroup.setPivotX(0.0f);
            width = viewSize.getWidth();
        }
        else {
            viewGroup.setPivotX((float)viewSize.getWidth());
            width = -viewSize.getWidth();
        }
        final float n2 = width;
        viewGroup.setPivotY(viewSize.getHeight() * 0.5f);
        final PropertyValuesHolder keyframeHolder = createKeyframeHolder("alpha", null, new float[] { 0.0f, 1.0f, 1.0f, 0.382f });
        final PropertyValuesHolder keyframeHolder2 = createKeyframeHolder("scaleX", null, new float[] { 0.0f, 1.0f, 1.0f, 0.382f });
        final PropertyValuesHolder keyframeHolder3 = createKeyframeHolder("scaleY", null, new float[] { 0.0f, 1.0f, 1.0f, 0.382f });
        // The translation keyframe gets AnticipateInterpolator on top of the animator-wide
        // DecelerateInterpolator, so it pulls back slightly before sliding out.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewGroup, new PropertyValuesHolder[] { keyframeHolder, keyframeHolder2, keyframeHolder3, createKeyframeHolder("translationX", new AnticipateInterpolator(), new float[] { 0.0f, 0.0f, 1.0f, n2 }) });
        animator.setDuration(600L);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }
    
    /**
     * With debug logging on, the exception only goes to Log.wtf and nothing is recorded. A null
     * throwable is logged and dropped. Otherwise it goes to Crashlytics (here its stand-in, which
     * logs it).
     */
    public static void recordException(final Throwable t) {
        if (EdgeToEdgeController.debugLogging) {
            Log.wtf("wgm", toDebugString(new Object[] { t }).toString());
            return;
        }
        final FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        if (t == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", (Throwable)null);
            return;
        }
        instance.recordException(t);
    }
    
    public static ObjectAnimator createBounceScale(final ViewGroup viewGroup, final int n) {
        final Pair<String, Float> slideTranslation = getSlideTranslation(viewGroup, n);
        final PropertyValuesHolder keyframeHolder = createKeyframeHolder("alpha", null, new float[] { 0.0f, 1.0f, 0.4f, 0.618f });
        final PropertyValuesHolder keyframeHolder2 = createKeyframeHolder("scaleX", new BounceInterpolator(), new float[] { 0.0f, 1.0f, 0.4f, 0.618f });
        final PropertyValuesHolder keyframeHolder3 = createKeyframeHolder("scaleY", new BounceInterpolator(), new float[] { 0.0f, 1.0f, 0.4f, 0.618f });
        final String s = (String)slideTranslation.first;
        return ObjectAnimator.ofPropertyValuesHolder(viewGroup, new PropertyValuesHolder[] { keyframeHolder, keyframeHolder2, keyframeHolder3, createKeyframeHolder(s, null, new float[] { 0.0f, 0.0f, 0.7f, 0.0f, 1.0f, 0.809f * (float)slideTranslation.second }) }).setDuration(900L);
    }
    
    /**
     * Arguments are keys, most followed by a value. "#i" and "#c" stand alone and take the
     * installer package and the country code. A trailing key without a value ends the scan. Null
     * or empty values are skipped, and nothing is written when no pair survives. Example: ("#c",
     * "plan", "pro", "x") stores "#c" → country code and "plan" → "pro"; "x" is dropped.
     */
    public static void updateInstallInfo(final Context context, final Object... set) {
        final HashMap hashMap = new HashMap<>();
        boolean isEmpty = true;
        int i = 0;
        while (i < set.length) {
            final String str = (String)set[i];
            if ("#i".equals(str)) {
                final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                String s;
                // An installer of com.android.vending is treated as no installer and not stored.
                if ("com.android.vending".equals(installerPackageName)) {
                    s = null;
                }
                else {
                    s = installerPackageName;
                }
                if (!TextUtils.isEmpty(s)) {
                    hashMap.put(str, s);
                    isEmpty = false;
                }
            }
            else if ("#c".equals(str)) {
                final String code = IntruderStore.getCountryCode(context);
                if (!TextUtils.isEmpty(code)) {
                    hashMap.put(str, code);
                    isEmpty = false;
                }
            }
            else {
                // Any other key takes the following element as its value.
                final int n = i + 1;
                if (n >= set.length) {
                    break;
                }
                final Object o = set[n];
                if (o != null) {
                    final String value = o.toString();
                    if (!TextUtils.isEmpty(value)) {
                        hashMap.put(str, value);
                        isEmpty = false;
                    }
                }
                i += 2;
                continue;
            }
            ++i;
        }
        if (isEmpty) {
            return;
        }
        // The pairs become Crashlytics custom keys, attached to later reports.
        for (final Object key : hashMap.keySet()) {
            FirebaseCrashlytics.getInstance().setCustomKey((String)key, (String)hashMap.get(key));
        }
    }
    
    public static File getFilesDirFile(final Context context, final String s) {
        return new File(context.getFilesDir(), s);
    }
    
    /**
     * Same file as getFilesDirFile: what one screen writes there, another reads back.
     */
    public static File getFile(final Context context, final String s) {
        return getFilesDirFile(context, s);
    }
    
    /**
     * The screen type is the "sc" request code the fragment was created with.
     */
    public static int getType(final Fragment fragment) {
        return getSessionCount(fragment);
    }
    
    public static void log(final Throwable t) {
        recordException(t);
    }
    
    /**
     * Key/value pairs kept with later crash reports, as updateInstallInfo.
     */
    public static void log(final Context context, final Object... set) {
        updateInstallInfo(context, set);
    }
    
    /**
     * Message, action label and its View.OnClickListener, shown as showSnackbar shows them.
     */
    public static void showDialog(final Fragment fragment, final Object... array) {
        showSnackbar(fragment, array);
    }
    
    public abstract void onStateChanged(final int p0);
    
    public abstract void onViewDragged(final int p0, final int p1, final View p2);
    
    public abstract void onViewReleased(final View p0, final float p1, final float p2);
    
    public abstract boolean tryCaptureView(final View p0, final int p1);
    
    public abstract int clampHorizontal(final View p0, final int p1);
    
    public abstract int clampVertical(final View p0, final int p1);
    
}
