package app.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Remote-config reads (tp, pa, vc, ahm, ii, ...) and small helpers.
 */
public final class AppUtils {
    private static boolean fetched;

    private AppUtils() {
    }

    /** The value of key, or null when the remote config does not hold it. */
    public static String getRemoteConfigValue(String key) {
        return getRemoteConfigValueOrDefault(key, null);
    }

    /** The value of key, or defaultValue while it is not available. */
    public static String getRemoteConfigValueOrDefault(String key, String defaultValue) {
        String value = FirebaseRemoteConfig.getInstance().getString(key);
        return value != null ? value : defaultValue;
    }

    /** Starts one fetch of the remote values per process. */
    public static void fetchRemoteConfigOnce() {
        if (!fetched) {
            // Set before the fetch, so a later call never starts another, even if the first fetch
            // fails.
            fetched = true;
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
        }
    }

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low 32, as Long.hashCode does: 0x100000001 gives 0.
        return (int) (value ^ (value >>> 32));
    }
}
