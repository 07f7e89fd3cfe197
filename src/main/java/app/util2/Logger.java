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

import androidx.fragment.app.q_2;

import api.ApiClient;
import api.ConnectionCallback;
import api.FailureListener;

import app.dispatch.DispatchLambda;

import app.ui.AppCallbacks;
import app.ui.BackgroundWorker;
import app.ui.ExpressionEvaluator;

import builder.ComponentBuilder;

import cache.CachedHelper;

import com.google.android.gms.internal.ads.Xd;
import com.google.android.gms.internal.measurement.k1;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.r_2;

import component.Component;
import component.Dependency;

import controller.Configuration2;

import core.AppSingleton;

import crashlytics.CrashlyticsHolder;

import display.EdgeToEdgeController;

import exec.ExecutionScope;
import exec.LogExceptionTask;

import factory.VersionComponentFactory;

import functions.Function2;

import future.FutureState;
import future.ListenerNode;
import future.WaitNode;

import intrinsics.Preconditions;
import intrinsics.TypeChecks;

import job.CompletedExceptionally;
import job.JobSupportKt;

import keymap.KeysMap;

import keys.CustomKeys;

import library.LibraryVersion;

import listener.ConnectionListener;

import media.ByteBuffer;

import runner.TaskRunnable;

import savedstate.StateRegistryOwner;

import scope.ScopeCoroutine;

import app.intruder.IntruderStore;

import suspend.CoroutineSingletons;

import tasks.KeysTask;

import text.Strings;

import time.DurationUnit;

import version.VersionSource;

import widget.MessageBar;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Abstract base that keeps shared static helpers next to per-instance callbacks. The static fields
 * below are caches that the methods here fill lazily.
 */
public abstract class Logger {
    public static ClassLoader dynamiteClassLoader;
    public static Thread dynamiteLoaderThread;
    public static Method isTagEnabledMethod;
    public static long traceTagApp;
    public static CachedHelper cachedHelper;
    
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
     * Runs block at once on the calling thread instead of dispatching it, and treats a thrown
     * exception as an exceptional result. Returns COROUTINE_SUSPENDED if the block suspended or
     * the coroutine still waits for children. Otherwise it completes the coroutine once and
     * returns its unboxed value, or rethrows the failure cause.
     */
    public static final Object startUndispatchedOrReturn(final ScopeCoroutine coroutine, final ScopeCoroutine receiver, final Function2 block) throws Throwable {
        Object result;
        try {
            TypeChecks.checkFunctionArity(2, block);
            result = block.invoke(receiver, coroutine);
        }
        catch (Throwable e) {
            result = new CompletedExceptionally(e, false);
        }
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != suspended) {
            final Object state = coroutine.makeCompletingOnce(result);
            if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                if (state instanceof CompletedExceptionally) {
                    throw ((CompletedExceptionally)state).cause;
                }
                suspended = JobSupportKt.unboxState(state);
            }
        }
        return suspended;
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
     * Reads the PCR base from one MPEG transport stream packet starting at startOfPacket. Returns
     * Long.MIN_VALUE + 1 when there is none: fewer than 5 bytes, the transport error bit set, a
     * different PID, or no adaptation field carrying the PCR flag. The buffer position is left
     * after whatever was read.
     */
    public static long readPcrFromPacket(final ByteBuffer packet, final int startOfPacket, final int pcrPid) {
        packet.setPosition(startOfPacket);
        if (packet.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        final int header = packet.readInt();
        if ((0x800000 & header) != 0) {
            return -9223372036854775807L;
        }
        // The 13-bit PID sits in bits 8–20 of the 4-byte header.
        if ((0x1fff00 & header) >> 8 != pcrPid) {
            return -9223372036854775807L;
        }
        // Adaptation field present, long enough and carrying the PCR flag.
        if ((header & 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 && (packet.readUnsignedByte() & 0x10) == 16) {
            final byte[] pcrBytes = new byte[6];
            packet.readBytes(pcrBytes, 0, 6);
            // Assembles the 33-bit base from four full bytes plus the top bit of the fifth; the
            // extension bits are dropped. Example: bytes 00 00 00 01 80 give (1 << 1) | 1 = 3. The
            // value counts 90 kHz ticks.
            return (pcrBytes[0] & 0xffL) << 25 | (pcrBytes[1] & 0xffL) << 17 | (pcrBytes[2] & 0xffL) << 9 | (pcrBytes[3] & 0xffL) << 1
                    | (pcrBytes[4] & 0xffL) >> 7;
        }
        return -9223372036854775807L;
    }
    
    /**
     * Stores the owner as a view tag under a fixed resource id. Code reading it back must use the
     * same id.
     */
    public static final void setStateRegistryOwner(final View view, final StateRegistryOwner owner) {
        Preconditions.checkNotNullParameter(view, "<this>");
        view.setTag(2131231290, owner);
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
    
    public static Component createFactoryComponent(final String s, final VersionSource source) {
        final ComponentBuilder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(Dependency.required(Context.class));
        builder.factory = new VersionComponentFactory(s, 4, source);
        return builder.build();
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
    public static int getSessionCount(final q_2 fragment) {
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
    public static void showSnackbar(final q_2 fragment, final Object... array) {
        final Activity activity = fragment.x0();
        final MessageBar bar = MessageBar.make(activity.findViewById(android.R.id.content), EdgeToEdgeController.resolveText(activity, array[0]));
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
     * The target unit's converter is called with n and the source unit, so swapping the arguments
     * inverts the conversion.
     */
    public static final long convertTime(final long n, final DurationUnit sourceUnit, final DurationUnit targetUnit) {
        Preconditions.checkNotNullParameter(sourceUnit, "sourceUnit");
        Preconditions.checkNotNullParameter(targetUnit, "targetUnit");
        return targetUnit.getTimeUnit$kotlin_stdlib().convert(n, sourceUnit.getTimeUnit$kotlin_stdlib());
    }
    
    /**
     * Registers a LibraryVersion built from s and s2 up front. Unlike createFactoryComponent, it
     * declares no Context dependency.
     */
    public static Component createComponent(final String s, final String s2) {
        final LibraryVersion libraryVersion = new LibraryVersion(s, s2);
        final ComponentBuilder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new DispatchLambda(22, libraryVersion);
        return builder.build();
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
     * Calls a named member on object. An existing member must be callable, else
     * IllegalArgumentException, and it takes precedence over the built-in hasOwnProperty.
     * hasOwnProperty evaluates its first argument and tests the resulting key on object. Any other
     * missing name throws.
     */
    public static o_2 invokeFunction(final com.google.android.gms.internal.measurement.k_2 object, final r_2 call, final ExecutionScope scope, final ArrayList list) {
        final String s = call.s;
        if (object.K(s)) {
            final o_2 value = object.a(s);
            if (!(value instanceof com.google.android.gms.internal.measurement.i_2)) {
                throw new IllegalArgumentException(Xd.q(s, " is not a function"));
            }
            return ((com.google.android.gms.internal.measurement.i_2)value).b(scope, list);
        }
        else {
            if ("hasOwnProperty".equals(s)) {
                k1.h0("hasOwnProperty", 1, list);
                if (object.K(((ExpressionEvaluator)scope.evaluator).evaluate(scope, (o_2)list.get(0)).d())) {
                    return o_2.t0;
                }
                return o_2.u0;
            }
            throw new IllegalArgumentException(Strings.concat("Object has no function ", s));
        }
    }
    
    /**
     * With debug logging on, the exception only goes to Log.wtf and nothing is recorded. A null
     * throwable is logged and dropped. The time and calling thread are captured here, before the
     * hand-off, so the record names the caller rather than the worker thread.
     */
    public static void recordException(final Throwable t) {
        if (EdgeToEdgeController.debugLogging) {
            Log.wtf("wgm", toDebugString(new Object[] { t }).toString());
            return;
        }
        final CrashlyticsHolder instance = CrashlyticsHolder.getInstance();
        if (t == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", (Throwable)null);
            return;
        }
        final Configuration2 controller = instance.crashlytics.controller;
        final Thread currentThread = Thread.currentThread();
        final long currentTimeMillis = System.currentTimeMillis();
        final LogExceptionTask task = new LogExceptionTask(controller, currentTimeMillis, t, currentThread);
        final BackgroundWorker worker = controller.backgroundWorker;
        worker.submit(new TaskRunnable(4, task));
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
        final CustomKeys customKeys = (CustomKeys)CrashlyticsHolder.getInstance().crashlytics.controller.userMetadata.customKeys;
        // Keys are applied and the mark is set while holding the lock, so the map change and the
        // mark move together.
        synchronized (customKeys) {
            ((KeysMap)((AtomicMarkableReference)customKeys.map).getReference()).setKeys(hashMap);
            final AtomicMarkableReference keys = (AtomicMarkableReference)customKeys.map;
            keys.set((KeysMap)keys.getReference(), true);
        }
        final KeysTask task = new KeysTask(3, customKeys);
        final AtomicReference queued = (AtomicReference)customKeys.queuedSerializer;
        // Submit only if no write is already queued.
        do {
            if (queued.compareAndSet(null, task)) {
                ((BackgroundWorker)((AppSingleton)customKeys.owner).worker).submit(task);
                return;
            }
        } while (queued.get() == null);
    }
    
    /**
     * Finds or creates a thread named "GmsDynamite" in a "dynamiteLoader" group under the main
     * thread's group, and returns that thread's context class loader. The thread is cached once
     * found. A null loader is stored, but the null check makes the next call read again.
     * SecurityException failures are logged and give null.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread loaderThread = dynamiteLoaderThread;
            ClassLoader contextClassLoader = null;
            boolean found = true;
            if (loaderThread == null) {
                final ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (threadGroup != null) {
                    // Locking Void.class serializes this search with any other code in the process
                    // that locks the same class, so two callers do not both create the group or
                    // the thread.
                    synchronized (Void.class) {
                        ThreadGroup loaderGroup = null;
                        SecurityException failure = null;
                        try {
                            final int groupCount = threadGroup.activeGroupCount();
                            final ThreadGroup[] groups = new ThreadGroup[groupCount];
                            threadGroup.enumerate(groups);
                            for (int i = 0; i < groupCount; ++i) {
                                if ("dynamiteLoader".equals(groups[i].getName())) {
                                    loaderGroup = groups[i];
                                    break;
                                }
                            }
                            if (loaderGroup == null) {
                                // A missing group is created under the main thread's group so
                                // later searches find it.
                                loaderGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }
                            final int threadCount = loaderGroup.activeCount();
                            final Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            for (int j = 0; j < threadCount; ++j) {
                                if ("GmsDynamite".equals(threads[j].getName())) {
                                    loaderThread = threads[j];
                                    break;
                                }
                            }
                        }
                        catch (SecurityException ex) {
                            failure = ex;
                            loaderThread = null;
                        }
                        if (failure == null && loaderThread == null) {
                            try {
                                // Right after creation, the loader read below may still be null.
                                // It then does not stick, and the next call reads it again.
                                loaderThread = new DynamiteLoaderThread(loaderGroup, "GmsDynamite");
                                loaderThread.setContextClassLoader(null);
                                loaderThread.start();
                            }
                            catch (SecurityException ex) {
                                failure = ex;
                            }
                        }
                        if (failure != null) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + failure.getMessage());
                        }
                    }
                }
                dynamiteLoaderThread = loaderThread;
                found = loaderThread != null;
            }
            if (found) {
                synchronized (loaderThread) {
                    try {
                        contextClassLoader = dynamiteLoaderThread.getContextClassLoader();
                    }
                    catch (SecurityException ex) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + ex.getMessage());
                    }
                }
            }
            dynamiteClassLoader = contextClassLoader;
        }
        return dynamiteClassLoader;
    }
    
    public static File getFilesDirFile(final Context context, final String s) {
        return new File(context.getFilesDir(), s);
    }
    
    public abstract void onElementMoved(final WaitNode p0, final WaitNode p1);
    
    public abstract void onElementThreadChanged(final WaitNode p0, final Thread p1);
    
    public abstract boolean onPairCheck(final FutureState p0, final WaitNode p1, final WaitNode p2);
    
    public abstract boolean onRangeCheck(final FutureState p0, final ListenerNode p1, final ListenerNode p2);
    
    public abstract void onStateChanged(final int p0);
    
    public abstract boolean onValueCheck(final FutureState p0, final Object p1, final Object p2);
    
    public abstract void onViewDragged(final int p0, final int p1, final View p2);
    
    public abstract void onViewReleased(final View p0, final float p1, final float p2);
    
    public abstract boolean tryCaptureView(final View p0, final int p1);
    
    public abstract int clampHorizontal(final View p0, final int p1);
    
    public abstract int clampVertical(final View p0, final int p1);
    
    /**
     * Adapts the callback pair to buildClient by casting both to ConnectionListener. Arguments
     * that do not implement it fail here with ClassCastException.
     */
    public ApiClient buildClientFromSpec(final Context context, final Looper looper, final AppSingleton appSingleton, final Object o, final ConnectionCallback callback, final FailureListener h) {
        return this.buildClient(context, looper, appSingleton, o, (ConnectionListener)callback, (ConnectionListener)h);
    }
    
    /**
     * The default throws. A subclass used to build clients must override this or
     * buildClientFromSpec.
     */
    public ApiClient buildClient(final Context context, final Looper looper, final AppSingleton appSingleton, final Object o, final ConnectionListener listener, final ConnectionListener listener2) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }
}
