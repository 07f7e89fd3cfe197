// Stand-in for the Google User Messaging Platform (not served): only the members the app calls; consent is reported as not required.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
