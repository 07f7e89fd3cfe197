// Stand-in for the Meta Audience Network AdOptionsView (mediated through TopOn, not served): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context) {
        super(context);
    }

    public void setSingleIcon(boolean singleIcon) {
    }
}
