/*
 * Static helpers: the path of the intruder photo folder that the photo grid reads, dp-to-pixel
 * conversion, theme attribute lookups, a key/value drawable builder, and device, app, consent and
 * lock queries. The theme helpers chain: getThemeDimension goes through getAttrDimension, and
 * getThemeColor through resolveColor, both starting from resolveAttribute. isLaunchRestricted
 * defers to isLocked.
 */
package app.intruder;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;
import java.util.Locale;

/**
 * Where intruder photos are kept, and the small context helpers (sizes, theme values, app info)
 * that screens share.
 */
public final class IntruderStore {

    private IntruderStore() {
    }

    /** The folder the lock screen saves intruder photos into. */
    public static String getPhotosPath() {
        // Pictures/Intruders in shared storage; only the path is built, and the folder is not
        // created here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Intruders").getPath();
    }

    public static float dpToPxFloat(final Context context, final float dp) {
        // Scales by the display density: 8 dp at density 2.75 gives 22.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(final Context context, final float dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, which gives 8.
        return Math.round(dpToPxFloat(context, dp));
    }

    public static TypedValue resolveAttribute(final Context context, final int attr) {
        final TypedValue value = new TypedValue();
        // The boolean result is ignored, so an attribute the theme lacks returns the blank
        // TypedValue; true follows references down to the final value.
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }

    public static float toDimension(final TypedValue value) {
        // Converts with the system display metrics rather than a context's, unlike
        // getAttrDimension.
        return value.getDimension(Resources.getSystem().getDisplayMetrics());
    }

    public static float getAttrDimension(final Context context, final int attr) {
        return resolveAttribute(context, attr).getDimension(context.getResources().getDisplayMetrics());
    }

    public static float getThemeDimension(final Context context, final int attr) {
        return getAttrDimension(context, attr);
    }

    public static int resolveColor(final Context context, final int attr) {
        final TypedValue value = resolveAttribute(context, attr);
        // A colour resource reference is resolved through getColor; a literal colour has
        // resourceId 0 and its ARGB value in data.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    public static int getThemeColor(final Context context, final int attr) {
        return resolveColor(context, attr);
    }

    /**
     * Builds a drawable from key/value pairs: "c" fill colour, "r" corner radius in dp, "sw" stroke
     * width in dp, "sc" stroke colour.
     */
    public static GradientDrawable createDrawable(final Context context, final Object... args) {
        final GradientDrawable drawable = new GradientDrawable();
        int strokeWidth = 0;
        int strokeColor = 0;
        // Reads the arguments two at a time; a trailing key with no value is skipped, and unknown
        // keys are ignored. Values pass through Number.intValue, so ("r", 8.5f) gives an 8 dp
        // radius.
        for (int i = 0; i + 1 < args.length; i += 2) {
            final int value = ((Number) args[i + 1]).intValue();
            switch ((String) args[i]) {
                case "c":
                    drawable.setColor(value);
                    break;
                case "r":
                    drawable.setCornerRadius(dpToPxFloat(context, value));
                    break;
                case "sw":
                    strokeWidth = dpToPx(context, value);
                    break;
                case "sc":
                    strokeColor = value;
                    break;
            }
        }
        // The stroke is applied after the loop, so sw and sc may come in either order. With no
        // positive width, no stroke is drawn; sw without sc strokes in colour 0.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static Point getScreenSize(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Drawable getAppIcon(final Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static String getVersionName(final Context context) {
        try {
            // Flag 0 asks only for basic package info; an empty string is returned if the package
            // can't be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The SIM or network country, else the locale's, in upper case. */
    public static String getCountryCode(final Context context) {
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephony == null ? null : telephony.getSimCountryIso();
        // The network country is tried only when a TelephonyManager exists and the SIM gave
        // nothing; for example, no SIM and network "de" give "DE".
        if ((code == null || code.isEmpty()) && telephony != null) {
            code = telephony.getNetworkCountryIso();
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.US keeps upper-casing independent of the device language; an empty locale country
        // yields an empty result.
        return code.toUpperCase(Locale.US);
    }

    /** True when the 1-based position in a string of '0' and '1' (an IAB TCF bit field) is '1'. */
    public static boolean hasBit(final int position, final String bits) {
        // hasBit(3, "0010") reads charAt(2) and is true. The length check makes a position past
        // the end, such as 5 here, false, and a null string is false too.
        return bits != null && bits.length() >= position && bits.charAt(position - 1) == '1';
    }

    public static boolean isLocked(final Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    /** True while the activity can't come to the front by itself: the device is locked. */
    public static boolean isLaunchRestricted(final Activity activity) {
        return isLocked(activity);
    }
}
