package androidx.emoji2.text;

import android.content.Context;

import ads.ui.ExpiringAd;
import ads.ui.ShowableAd;

/**
 * The app's ad loader base (kept under the short name its subclasses use): b is the context;
 * d creates the next ad from the unit g() through c and hands it to x; a failed ad goes to w, which
 * drops it through f.
 */
public abstract class g_2 {
    public final Object b;

    public g_2(Context context) {
        b = context;
    }

    /** The ad unit; its first character chooses the provider. */
    public abstract String g();

    /** Creates and starts loading an ad for the unit, or null when no provider has its key. */
    public abstract ExpiringAd c(String unit);

    /** Keeps a newly created ad. */
    public abstract void x(ExpiringAd ad);

    /** Drops and destroys an ad. */
    public abstract void f(ExpiringAd ad);

    /** Starts loading the next ad. */
    public void d(int attempt) {
        ExpiringAd ad = c(g());
        if (ad != null) {
            x(ad);
        }
    }

    /** An ad failed to load; it is dropped so the next request loads a new one. */
    public void w(ExpiringAd ad) {
        f(ad);
    }

    /** AdListener.a: a full-screen ad failed to load. */
    public void a(ShowableAd ad) {
        w(ad);
    }
}
