/*
 * Static helpers for debug strings, a tracing check, named view animations, toasts and snackbars,
 * crash reporting with custom keys, and paths under the app files directory, plus instance hooks
 * for dragging a captured view that subclasses fill in. createAnimatorByName dispatches to
 * createSlideFade, createSlideScale, createBounceScale and createScaleSlide. These take their
 * offsets from getSlideTranslation and getViewSize, and they build every property track with
 * createKeyframeHolder. The only shared state is the pair of static fields that isTracingEnabled
 * caches on its first reflective lookup. recordException and updateInstallInfo send data to
 * Crashlytics, and each short log/show/get method delegates to one of the helpers above.
 */
package app.util2;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Trace;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Gravity;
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

import common.SettingsStore;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public abstract class Logger {
    /**
     * Holds the reflective handle to Trace.isTagEnabled, set on the first fallback in
     * isTracingEnabled. Once it is non-null, later calls skip the direct Trace.isEnabled attempt
     * and go straight to reflection.
     */
    public static Method isTagEnabledMethod;
    /**
     * The value of Trace.TRACE_TAG_APP, read in the same step that caches isTagEnabledMethod and
     * passed to it on each reflective call.
     */
    public static long traceTagApp;
    
    /**
     * Flattens arrays recursively and joins the pieces with ", ", so {1, {2, 3}} gives "1, 2, 3".
     * A non-array goes through StringBuilder.append(Object), so null becomes "null". An empty
     * array yields an empty builder, and an empty nested one still adds a separator: {1, {}} gives
     * "1, ".
     */
    public static StringBuilder toDebugString(final Object obj) {
        final StringBuilder sb = new StringBuilder();
        if (obj instanceof Object[]) {
            for (final Object o : (Object[])obj) {
                final StringBuilder debugString = toDebugString(o);
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(debugString);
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
     * These hooks have working defaults (offset 0, no action), so a subclass overrides only the
     * ones it needs. The abstract methods at the end have no default and must be supplied.
     */
    public int getOffsetForView(final View view) {
        return 0;
    }
    
    public int getBaseOffset() {
        return 0;
    }
    
    public void onEdgeEvent(final int edgeFlags, final int pointerId) {
    }
    
    public void onCleared() {
    }
    
    public void onViewCaptured(final View view, final int activePointerId) {
    }
    
    /**
     * Tries the public Trace.isEnabled first. If that API is missing at runtime, the error is
     * swallowed and the code falls back to calling isTagEnabled(TRACE_TAG_APP) by reflection.
     */
    public static boolean isTracingEnabled() {
        boolean enabled = false;
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            // Trace.isEnabled is unavailable; fall back to reflection below.
        }
        try {
            if (isTagEnabledMethod == null) {
                // The field is read before the method is looked up. If either lookup throws,
                // isTagEnabledMethod stays null, so the next call retries the whole path.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            // The invoke result is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException here instead of returning false.
            enabled = (Boolean)isTagEnabledMethod.invoke(null, traceTagApp);
        }
        catch (Exception ex) {
            // An exception thrown inside isTagEnabled itself is not swallowed. A RuntimeException
            // cause is rethrown as it is, and any other cause is wrapped in a RuntimeException.
            if (ex instanceof InvocationTargetException) {
                final Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException)cause;
                }
                throw new RuntimeException(cause);
            }
            // Lookup or access failures are only logged at verbose level, and the method returns
            // false.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", ex);
        }
        return enabled;
    }
    
    /**
     * Maps a short name to a ready-to-start animator on the given view. Unknown names return null,
     * so callers must check. Gravity directions go to getSlideTranslation: LEFT and RIGHT slide
     * along X, TOP and BOTTOM along Y. Keyframes are (fraction, value) pairs, e.g. 0, 1, 1, 0.618
     * runs from 1 down to 0.618.
     */
    public static ObjectAnimator createAnimatorByName(String name, ViewGroup viewGroup) {
        switch (name) {
            case "a1": {
                return ObjectAnimator.ofFloat(viewGroup, "alpha", 1.0f, 0.0f).setDuration(500L);
            }
            case "b1": {
                return createSlideFade(viewGroup, Gravity.TOP);
            }
            case "b2": {
                return createSlideFade(viewGroup, Gravity.BOTTOM);
            }
            case "b3": {
                return createSlideFade(viewGroup, Gravity.LEFT);
            }
            case "b4": {
                return createSlideFade(viewGroup, Gravity.RIGHT);
            }
            case "c1": {
                return createSlideScale(viewGroup, Gravity.TOP);
            }
            case "c2": {
                return createSlideScale(viewGroup, Gravity.BOTTOM);
            }
            case "c3": {
                return createSlideScale(viewGroup, Gravity.LEFT);
            }
            case "c4": {
                return createSlideScale(viewGroup, Gravity.RIGHT);
            }
            case "d1": {
                // d1 moves alpha and both scales from 1 to 0.618, with a BounceInterpolator
                // applied to the animator as a whole. It runs for 600 ms.
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewGroup, createKeyframeHolder("alpha", null, 0.0f, 1.0f, 1.0f, 0.618f), createKeyframeHolder("scaleX", null, 0.0f, 1.0f, 1.0f, 0.618f), createKeyframeHolder("scaleY", null, 0.0f, 1.0f, 1.0f, 0.618f));
                animator.setDuration(600L);
                animator.setInterpolator(new BounceInterpolator());
                return animator;
            }
            case "d2": {
                return createBounceScale(viewGroup, Gravity.TOP);
            }
            case "d3": {
                return createBounceScale(viewGroup, Gravity.BOTTOM);
            }
            case "d4": {
                return createBounceScale(viewGroup, Gravity.LEFT);
            }
            case "d5": {
                return createBounceScale(viewGroup, Gravity.RIGHT);
            }
            case "e1": {
                final Size viewSize = getViewSize(viewGroup);
                // The camera distance is density times the longer side. For example, density 3 on
                // a 1080×1920 view gives 5760. Without this, the rotationY turn below would be
                // drawn with the default perspective.
                viewGroup.setCameraDistance(viewGroup.getResources().getDisplayMetrics().density * Math.max(viewSize.getWidth(), viewSize.getHeight()));
                final PropertyValuesHolder alpha = createKeyframeHolder("alpha", null, 0.0f, 1.0f, 0.3f, 0.618f);
                final PropertyValuesHolder scaleX = createKeyframeHolder("scaleX", null, 0.0f, 1.0f, 0.3f, 0.6f);
                final PropertyValuesHolder scaleY = createKeyframeHolder("scaleY", null, 0.0f, 1.0f, 0.3f, 0.6f);
                int direction;
                // The Random is seeded with the current time, so two calls in the same millisecond
                // pick the same direction.
                if (new Random(System.currentTimeMillis()).nextBoolean()) {
                    direction = 1;
                }
                else {
                    direction = -1;
                }
                // rotationY keyframes are (0, 0) and (1, ±90), so the view turns a quarter turn
                // either way. Alpha and scale have their second keyframes at fraction 0.3.
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewGroup, alpha, scaleX, scaleY, createKeyframeHolder("rotationY", null, 0.0f, 0.0f, 1.0f, 90 * direction));
                animator.setDuration(600L);
                return animator;
            }
            case "f1": {
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewGroup, createKeyframeHolder("alpha", null, 0.0f, 1.0f, 1.0f, 0.0f), createKeyframeHolder("scaleX", null, 0.0f, 1.0f, 1.0f, 0.3f), createKeyframeHolder("scaleY", null, 0.0f, 1.0f, 1.0f, 0.3f));
                animator.setDuration(500L);
                return animator;
            }
            case "f2": {
                return createScaleSlide(viewGroup, Gravity.LEFT);
            }
            case "f3": {
                return createScaleSlide(viewGroup, Gravity.RIGHT);
            }
            case "g1": {
                final PropertyValuesHolder alpha = createKeyframeHolder("alpha", null, 0.0f, 1.0f, 1.0f, 0.0f);
                final PropertyValuesHolder scaleX = createKeyframeHolder("scaleX", null, 0.0f, 1.0f, 1.0f, 0.5f);
                final PropertyValuesHolder scaleY = createKeyframeHolder("scaleY", null, 0.0f, 1.0f, 1.0f, 0.5f);
                int direction;
                // Time-seeded coin flip as in e1: the direction decides clockwise or
                // counter-clockwise rotation.
                if (new Random(System.currentTimeMillis()).nextBoolean()) {
                    direction = 1;
                }
                else {
                    direction = -1;
                }
                // Rotation runs to ±181 degrees while alpha falls to 0 and scale to 0.5.
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewGroup, alpha, scaleX, scaleY, createKeyframeHolder("rotation", null, 0.0f, 0.0f, 1.0f, direction * 181));
                animator.setDuration(500L);
                return animator;
            }
            default: {
                // Names not listed give null. A null name is not handled here: a switch on a null
                // String throws NullPointerException.
                return null;
            }
        }
    }
    
    /**
     * Reads the floats two at a time as (fraction, value). count rounds down, so five floats make
     * two keyframes and the last float is ignored. The interpolator is set only on the last
     * keyframe, and a keyframe interpolator governs the interval leading into that keyframe. With
     * two keyframes, that interval is the whole run.
     */
    public static PropertyValuesHolder createKeyframeHolder(final String propertyName, final BaseInterpolator interpolator, final float... pairs) {
        final int count = pairs.length / 2;
        final Keyframe[] keyframes = new Keyframe[count];
        for (int i = 0; i < count; ++i) {
            final Keyframe keyframe = Keyframe.ofFloat(pairs[i * 2], pairs[i * 2 + 1]);
            keyframes[i] = keyframe;
            if (i == count - 1 && interpolator != null) {
                keyframe.setInterpolator(interpolator);
            }
        }
        return PropertyValuesHolder.ofKeyframe(propertyName, keyframes);
    }
    
    /**
     * Nothing is shown when the text resolves to null. The toast is built on the application
     * context, for the long duration.
     */
    public static void showToast(final Context context, final Object message) {
        final CharSequence text = SettingsStore.resolveText(context, message);
        if (text != null) {
            // Using the application context keeps the toast from holding on to a passed-in
            // activity.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Calls EmojiConsistency.getEmojiConsistencySet by reflection so the code still runs where
     * that class is absent. The result is returned only if every element is an int[]. A null
     * result, any other element type, or any Throwable (missing class or method, failed cast)
     * gives an empty set. An empty result set passes the loop and is returned as it is.
     */
    public static Set getEmojiConsistencySet() {
        try {
            final Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null);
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
     * Reads the "sc" argument, the request code the screen was opened with; 0 when absent.
     */
    public static int getRequestCode(final Fragment fragment) {
        return (Integer)AppCallbacks.getArgumentOr(fragment, "sc", 0);
    }
    
    /**
     * Before layout, a view reports width or height 0. If either is 0, both are replaced by the
     * screen size. For example, a 1080×0 view yields the screen's full width and height, not 1080
     * and the screen height.
     */
    public static Size getViewSize(final ViewGroup viewGroup) {
        int width = viewGroup.getWidth();
        int height = viewGroup.getHeight();
        if (width == 0 || height == 0) {
            final Point screen = IntruderStore.getScreenSize(viewGroup.getContext());
            width = screen.x;
            height = screen.y;
        }
        return new Size(width, height);
    }
    
    /**
     * array[0] is the message. Only when there are exactly three elements are array[1] (action
     * label) and array[2] (listener) used; with any other length the extras are ignored, and an
     * empty array throws ArrayIndexOutOfBoundsException. requireActivity throws if the fragment is
     * not attached. The bar is anchored to the activity's content view.
     */
    public static void showSnackbar(final Fragment fragment, final Object... array) {
        final Activity activity = fragment.requireActivity();
        final Snackbar bar = Snackbar.make(activity.findViewById(android.R.id.content), SettingsStore.resolveText(activity, array[0]), Snackbar.LENGTH_LONG);
        if (array.length == 3) {
            bar.setAction(SettingsStore.resolveText(activity, array[1]), (View.OnClickListener)array[2]);
        }
        bar.show();
    }
    
    /**
     * Alpha goes from 1 to 0.618 while the view moves its full width or height in the given
     * direction over 500 ms. For example, LEFT on a 1080-wide view moves translationX from 0 to
     * -1080.
     */
    public static ObjectAnimator createSlideFade(final ViewGroup viewGroup, final int direction) {
        final Pair<String, Float> slideTranslation = getSlideTranslation(viewGroup, direction);
        return ObjectAnimator.ofPropertyValuesHolder(viewGroup, createKeyframeHolder("alpha", null, 0.0f, 1.0f, 1.0f, 0.618f), createKeyframeHolder(slideTranslation.first, null, 0.0f, 0.0f, 1.0f, slideTranslation.second)).setDuration(500L);
    }
    
    /**
     * Before adding span with SPAN_EXCLUSIVE_EXCLUSIVE, removes spans of the same class on
     * exactly [start, end) with those same flags. Repeated calls therefore replace rather than stack.
     * Spans with another range or other flags stay.
     */
    public static void setUniqueSpan(final SpannableStringBuilder builder, final Object span, final int start, final int end) {
        final Object[] spans = builder.getSpans(start, end, (Class)span.getClass());
        for (int length = spans.length, i = 0; i < length; ++i) {
            final Object existing = spans[i];
            // Flags are compared with ==, so an otherwise matching span whose flags carry extra
            // bits, such as a priority, is left in place.
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    /**
     * Turns a Gravity direction into a property and offset: LEFT gives translationX −width, RIGHT
     * translationX +width, TOP translationY −height, BOTTOM translationY +height. Anything else
     * throws. Example: BOTTOM on a 1080×1920 view gives ("translationY", 1920).
     */
    public static Pair<String, Float> getSlideTranslation(final ViewGroup viewGroup, int n) {
        final Size viewSize = getViewSize(viewGroup);
        String property = "translationX";
        // The parameter n carries the gravity in and the resulting offset out. Gravity.START and
        // Gravity.END are different constants from LEFT and RIGHT, so they throw, as does a
        // combination such as TOP|LEFT.
        if (n != Gravity.LEFT) {
            if (n != Gravity.RIGHT) {
                property = "translationY";
                if (n != Gravity.TOP) {
                    if (n != Gravity.BOTTOM) {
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
        return Pair.create(property, (float)n);
    }
    
    /**
     * Alpha and scale keyframes are (0, 1) and (0.3, 0.618). The translation stays at 0 until
     * fraction 0.7 and then reaches 0.809 of the full offset. For example, BOTTOM on a 1920-tall
     * view ends at translationY 1553.28. The animation runs for 600 ms.
     */
    public static ObjectAnimator createSlideScale(final ViewGroup viewGroup, final int direction) {
        final Pair<String, Float> slideTranslation = getSlideTranslation(viewGroup, direction);
        final PropertyValuesHolder alpha = createKeyframeHolder("alpha", null, 0.0f, 1.0f, 0.3f, 0.618f);
        final PropertyValuesHolder scaleX = createKeyframeHolder("scaleX", null, 0.0f, 1.0f, 0.3f, 0.618f);
        final PropertyValuesHolder scaleY = createKeyframeHolder("scaleY", null, 0.0f, 1.0f, 0.3f, 0.618f);
        final String property = slideTranslation.first;
        return ObjectAnimator.ofPropertyValuesHolder(viewGroup, alpha, scaleX, scaleY, createKeyframeHolder(property, null, 0.0f, 0.0f, 0.7f, 0.0f, 1.0f, 0.809f * slideTranslation.second)).setDuration(600L);
    }
    
    /**
     * Only LEFT and RIGHT are accepted; anything else throws. The pivot goes to the edge opposite the
     * slide: the right edge when moving left, the left edge when moving right. The pivot stays on
     * the view after the animation. Alpha and scale drop to 0.382.
     */
    public static ObjectAnimator createScaleSlide(final ViewGroup viewGroup, final int direction) {
        final Size viewSize = getViewSize(viewGroup);
        int distance;
        if (direction != Gravity.LEFT) {
            if (direction != Gravity.RIGHT) {
                throw new RuntimeException();
            }
            // Moving right pivots on the left edge (x = 0). The else branch pivots on the right
            // edge (x = width) for a leftward move.
            viewGroup.setPivotX(0.0f);
            distance = viewSize.getWidth();
        }
        else {
            viewGroup.setPivotX((float)viewSize.getWidth());
            distance = -viewSize.getWidth();
        }
        final float offset = distance;
        // The vertical pivot is mid-height, so the view shrinks toward the middle of the pinned
        // edge.
        viewGroup.setPivotY(viewSize.getHeight() * 0.5f);
        final PropertyValuesHolder alpha = createKeyframeHolder("alpha", null, 0.0f, 1.0f, 1.0f, 0.382f);
        final PropertyValuesHolder scaleX = createKeyframeHolder("scaleX", null, 0.0f, 1.0f, 1.0f, 0.382f);
        final PropertyValuesHolder scaleY = createKeyframeHolder("scaleY", null, 0.0f, 1.0f, 1.0f, 0.382f);
        // AnticipateInterpolator on the final translation keyframe makes the view first back up
        // slightly and then travel the full width. The DecelerateInterpolator set below shapes the
        // overall fraction before the keyframe interpolator applies. For example, LEFT on a
        // 1080-wide view ends at translationX -1080.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(viewGroup, alpha, scaleX, scaleY, createKeyframeHolder("translationX", new AnticipateInterpolator(), 0.0f, 0.0f, 1.0f, offset));
        animator.setDuration(600L);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }
    
    /**
     * With debug logging on, the exception only goes to Log.wtf and nothing is recorded. A null
     * throwable is logged and dropped. Otherwise Crashlytics records it as a non-fatal
     * exception.
     */
    public static void recordException(final Throwable t) {
        if (SettingsStore.debugLogging) {
            // Wrapping t in an array sends it through toDebugString, so its toString() is logged,
            // and a null throwable logs "null".
            Log.wtf("wgm", toDebugString(new Object[] { t }).toString());
            return;
        }
        final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (t == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
            return;
        }
        crashlytics.recordException(t);
    }
    
    /**
     * Same shape as createSlideScale, but alpha and scale have their second keyframes at fraction
     * 0.4, both scales bounce via BounceInterpolator, and the whole animation runs for 900 ms. The
     * translation still holds at 0 until 0.7 and then reaches 0.809 of the offset.
     */
    public static ObjectAnimator createBounceScale(final ViewGroup viewGroup, final int direction) {
        final Pair<String, Float> slideTranslation = getSlideTranslation(viewGroup, direction);
        final PropertyValuesHolder alpha = createKeyframeHolder("alpha", null, 0.0f, 1.0f, 0.4f, 0.618f);
        final PropertyValuesHolder scaleX = createKeyframeHolder("scaleX", new BounceInterpolator(), 0.0f, 1.0f, 0.4f, 0.618f);
        final PropertyValuesHolder scaleY = createKeyframeHolder("scaleY", new BounceInterpolator(), 0.0f, 1.0f, 0.4f, 0.618f);
        final String property = slideTranslation.first;
        return ObjectAnimator.ofPropertyValuesHolder(viewGroup, alpha, scaleX, scaleY, createKeyframeHolder(property, null, 0.0f, 0.0f, 0.7f, 0.0f, 1.0f, 0.809f * slideTranslation.second)).setDuration(900L);
    }
    
    /**
     * Walks the varargs as a token stream. "#i" and "#c" stand alone and take no value: they add
     * the installer package name and the IntruderStore country code. Any other element is a key
     * that consumes the next element as its value. For example, ("#c", "plan", "pro", "#i") gives
     * "#c", "plan"="pro" and "#i". A trailing key with no value ends the walk, and a non-String in
     * a key position throws ClassCastException. A repeated key keeps its last non-empty value.
     */
    public static void updateInstallInfo(final Context context, final Object... pairs) {
        final HashMap values = new HashMap<>();
        boolean isEmpty = true;
        int i = 0;
        while (i < pairs.length) {
            final String key = (String)pairs[i];
            if ("#i".equals(key)) {
                final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                String installer;
                // This one installer package string is treated as no installer, so no "#i" key is
                // set for it. TextUtils.isEmpty also covers a null installer.
                if ("com.android.vending".equals(installerPackageName)) {
                    installer = null;
                }
                else {
                    installer = installerPackageName;
                }
                if (!TextUtils.isEmpty(installer)) {
                    values.put(key, installer);
                    isEmpty = false;
                }
            }
            else if ("#c".equals(key)) {
                final String code = IntruderStore.getCountryCode(context);
                if (!TextUtils.isEmpty(code)) {
                    values.put(key, code);
                    isEmpty = false;
                }
            }
            else {
                // Any other key takes the following element as its value.
                final int valueIndex = i + 1;
                if (valueIndex >= pairs.length) {
                    break;
                }
                final Object raw = pairs[valueIndex];
                if (raw != null) {
                    final String value = raw.toString();
                    // A null value, or one whose toString() is empty, is skipped, so it never
                    // overwrites an earlier value for the same key.
                    if (!TextUtils.isEmpty(value)) {
                        values.put(key, value);
                        isEmpty = false;
                    }
                }
                i += 2;
                continue;
            }
            ++i;
        }
        // When nothing was collected, Crashlytics is not touched at all.
        if (isEmpty) {
            return;
        }
        // The pairs become Crashlytics custom keys, attached to later reports.
        for (final Object key : values.keySet()) {
            // The keys go out in HashMap order, which is unspecified. Each key is set
            // independently, so the order has no effect on the result.
            FirebaseCrashlytics.getInstance().setCustomKey((String)key, (String)values.get(key));
        }
    }
    
    /**
     * Only builds the path under the app's private files directory; nothing is created or checked.
     * A name containing separators resolves to a nested path.
     */
    public static File getFilesDirFile(final Context context, final String name) {
        return new File(context.getFilesDir(), name);
    }
    
    /**
     * Same file as getFilesDirFile: what one screen writes there, another reads back.
     */
    public static File getFile(final Context context, final String name) {
        return getFilesDirFile(context, name);
    }
    
    /**
     * The screen type is the "sc" request code the fragment was created with.
     */
    public static int getType(final Fragment fragment) {
        return getRequestCode(fragment);
    }
    
    public static void log(final Throwable t) {
        // Same behaviour as recordException: the debug-logging switch and null handling apply here
        // too.
        recordException(t);
    }
    
    /**
     * Key/value pairs kept with later crash reports, as updateInstallInfo.
     */
    public static void log(final Context context, final Object... pairs) {
        updateInstallInfo(context, pairs);
    }
    
    /**
     * Message, action label and its View.OnClickListener, shown as showSnackbar shows them.
     */
    public static void showDialog(final Fragment fragment, final Object... array) {
        showSnackbar(fragment, array);
    }
    
    /**
     * Every concrete subclass must supply these. The two clamp methods take a proposed left or top
     * coordinate for the view and return an int position.
     */
    public abstract void onStateChanged(final int state);
    
    public abstract void onViewDragged(final int p0, final int p1, final View p2);
    
    public abstract void onViewReleased(final View view, final float xVelocity, final float yVelocity);
    
    public abstract boolean tryCaptureView(final View view, final int pointerId);
    
    public abstract int clampHorizontal(final View view, final int left);
    
    public abstract int clampVertical(final View view, final int top);
    
}
