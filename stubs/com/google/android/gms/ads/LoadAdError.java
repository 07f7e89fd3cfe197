// Stand-in for the Google Mobile Ads SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
