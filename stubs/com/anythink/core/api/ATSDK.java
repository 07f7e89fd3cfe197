// Stand-in for the AnyThink (TopOn) SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private ATSDK() {}

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setDebuggerConfig(Context context, String deviceId, ATDebuggerConfig config) {
    }
}
