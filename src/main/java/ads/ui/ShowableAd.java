/*
 * An expiring ad that subclasses display over a given activity.
 */
package ads.ui;

import android.app.Activity;

public abstract class ShowableAd extends ExpiringAd {
    public abstract void show(Activity activity);
}
