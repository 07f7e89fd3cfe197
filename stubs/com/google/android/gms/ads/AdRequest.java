// Stand-in for the Google Mobile Ads SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.google.android.gms.ads;

public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
