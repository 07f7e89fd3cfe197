// Stand-in for the AnyThink (TopOn) SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.anythink.core.api;

public final class ATDebuggerConfig {
    public final int networkFirmId;
    public final int nativeType;

    ATDebuggerConfig(int networkFirmId, int nativeType) {
        this.networkFirmId = networkFirmId;
        this.nativeType = nativeType;
    }

    public static final class Builder {
        private final int networkFirmId;
        private int nativeType;

        public Builder(int networkFirmId) {
            this.networkFirmId = networkFirmId;
        }

        public Builder setNativeType(int type) {
            nativeType = type;
            return this;
        }

        public ATDebuggerConfig build() {
            return new ATDebuggerConfig(networkFirmId, nativeType);
        }
    }
}
