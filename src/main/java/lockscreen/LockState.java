package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The lock screen's state in this process: e is the lock view being shown, null when none.
 */
public final class Pa {
    private static Pa instance;

    public Object e;

    public static synchronized Pa f(Context context) {
        if (instance == null) {
            instance = new Pa();
        }
        return instance;
    }

    /** Unlocks: the shown lock view is taken away (reason 2 = swiped off the middle page). */
    public static void h(Context context, int reason) {
        Pa state = f(context);
        if (state.e instanceof View && ((View) state.e).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) state.e).getParent()).removeView((View) state.e);
        }
        state.e = null;
    }
}
