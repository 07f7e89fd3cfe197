// Stand-in for the AnyThink (TopOn) SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
