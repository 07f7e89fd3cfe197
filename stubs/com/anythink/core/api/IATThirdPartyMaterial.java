// Stand-in for the AnyThink (TopOn) SDK (not served): only the members the app calls; answers on the main thread with a placeholder.
package com.anythink.core.api;

import android.view.View;

public interface IATThirdPartyMaterial {
    String getTitle();

    String getDescriptionText();

    String getAdvertiserName();

    String getCallToActionText();

    View getAdIconView();
}
