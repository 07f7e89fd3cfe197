// Stand-in for the Google User Messaging Platform (not served): only the members the app calls; consent is reported as not required.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
