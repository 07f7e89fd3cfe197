// Stand-in for the AnyThink (TopOn) SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
