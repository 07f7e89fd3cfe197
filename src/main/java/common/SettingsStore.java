package common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings store and small shared helpers. Settings live in one SharedPreferences file;
 * the readers without a file name use that same file.
 */
public final class SettingsStore {
    /**
     * Name of the main settings file. Renaming it leaves the saved settings behind in the old
     * file.
     */
    public static final String STORE = "4dnhv2msjftpx6x4ut6tvstmin0cvxrs2umfo7ytgp7oojwhbe";
    public static boolean debugMode;
    public static boolean debugLogging;

    private final SharedPreferences preferences;

    private SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Opens the named settings store. */
    public static SettingsStore open(Context context, String name) {
        return new SettingsStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Same as open.
     */
    public static SettingsStore getStore(Context context, String name) {
        return open(context, name);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Same as getPreferences.
     */
    public SharedPreferences prefs() {
        return preferences;
    }

    /** Applies the saved theme choice ("tm", a night mode) to the app. */
    public static void apply(Activity activity) {
        // With no saved "tm", the current mode is the default, so nothing changes. The mode is set
        // only when it differs, because setting it can recreate running activities.
        int mode = open(activity, STORE).preferences.getInt("tm", AppCompatDelegate.getDefaultNightMode());
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    /**
     * The readers always use STORE, while the writers take a file name. A value written to another
     * file isn't seen by them.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return open(context, STORE).preferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return open(context, STORE).preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return open(context, STORE).preferences.getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        // apply writes to disk in the background; a read made just after already sees the new
        // value.
        open(context, name).preferences.edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String name, String key, String value) {
        open(context, name).preferences.edit().putString(key, value).apply();
    }

    /** Saves the password pattern; null removes it. */
    public static void applyPattern(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    /** Stores a Boolean, Integer, Long, Float or String; null removes the key. */
    public static void putValue(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = open(context, name).preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its text and reads back only as a String; for example,
            // 1.5d becomes "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** A string resource id (Integer) is looked up; a CharSequence is returned as it is. */
    public static CharSequence resolveText(Context context, Object text) {
        if (text instanceof Integer) {
            return context.getText((Integer) text);
        }
        // Null comes back as null; any other type fails the cast.
        return (CharSequence) text;
    }

    /** Like resolveText, with a plain String read as HTML. */
    public static CharSequence styleText(Context context, Object text) {
        CharSequence resolved = resolveText(context, text);
        return resolved instanceof String ? fromHtml((String) resolved) : resolved;
    }

    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** A JSON object from alternating keys and values. */
    public static JSONObject jsonOf(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                // With an odd count the last item is ignored. Each key must be a String, and a
                // value JSON refuses (such as NaN) gives IllegalArgumentException.
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    public static JSONObject buildJson(Object... pairs) {
        return jsonOf(pairs);
    }

    /** A map from alternating keys and values. */
    public static HashMap argsToMap(Object... pairs) {
        HashMap map = new HashMap();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // With an odd count the last item is ignored; a repeated key keeps its later value.
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static Object getOrDefault(HashMap map, Object key, Object defaultValue) {
        Object value = map.get(key);
        // A key mapped to null also gives the default.
        return value != null ? value : defaultValue;
    }

    /** A number from min to max, both included. */
    public static int randomInt(int min, int max, Random random) {
        // max must not be below min. For example, 3 to 5 gives nextInt(3) plus 3, which is 3, 4 or
        // 5.
        return min + random.nextInt(max - min + 1);
    }

    /** Today at the given hour and a random minute, in milliseconds. */
    public static long randomTime(int hour, Calendar calendar, Random random) {
        // The calendar is changed in place and keeps its date. An hour already past today gives a
        // time in the past.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, random.nextInt(60));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Two different hours from min to max, both included. An hour that shows the same on a
     * 12-hour clock as one in previous (e.g. 15 after 3) is not picked.
     */
    public static int[] pickHours(int min, int max, Random random, int[] previous) {
        java.util.ArrayList<Integer> hours = new java.util.ArrayList<>();
        for (int hour = min; hour <= max; hour++) {
            boolean taken = false;
            for (int i = 0; previous != null && i < previous.length; i++) {
                // For example, previous {3} excludes both 3 and 15, and previous null excludes
                // nothing.
                taken |= previous[i] % 12 == hour % 12;
            }
            if (!taken) {
                hours.add(hour);
            }
        }
        // At least two hours must stay free, or nextInt gets 0 and throws. Removing the first pick
        // keeps the second different.
        int first = hours.remove(random.nextInt(hours.size()));
        return new int[]{first, hours.get(random.nextInt(hours.size()))};
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Null-safe: two nulls are equal.
        return Objects.equals(a, b);
    }
}
