// Stand-in for the Google Mobile Ads SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.google.android.gms.ads;

public final class VideoOptions {
    public final boolean startMuted;
    public final boolean customControlsRequested;
    public final boolean clickToExpandRequested;

    VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
        customControlsRequested = builder.customControls;
        clickToExpandRequested = builder.clickToExpand;
    }

    public static final class Builder {
        boolean startMuted = true;
        boolean customControls;
        boolean clickToExpand;

        public Builder setStartMuted(boolean value) {
            startMuted = value;
            return this;
        }

        public Builder setCustomControlsRequested(boolean value) {
            customControls = value;
            return this;
        }

        public Builder setClickToExpandRequested(boolean value) {
            clickToExpand = value;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
