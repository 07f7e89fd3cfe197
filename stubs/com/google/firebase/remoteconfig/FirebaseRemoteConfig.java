// Stand-in for Firebase Remote Config (not served). The values come from the run or the test:
// a test calls setValue/clear; a run passes -Drc.<key>=<value> system properties (read on every get).
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> VALUES = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public static synchronized void setValue(String key, String value) {
        VALUES.put(key, value);
    }

    public static synchronized void clear() {
        VALUES.clear();
    }

    /** The value of key, or null when neither the test nor the run gave one. */
    public synchronized String getString(String key) {
        String value = VALUES.get(key);
        return value != null ? value : System.getProperty("rc." + key);
    }

    /** Values are local, so a fetch has nothing to load. */
    public boolean fetchAndActivate() {
        return true;
    }
}
