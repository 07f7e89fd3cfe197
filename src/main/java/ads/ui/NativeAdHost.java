/*
 * Callbacks through which a fragment takes native ads: supplying metadata and its ad, showing or
 * updating one, and view lifecycle events.
 */
package ads.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public interface NativeAdHost {
    JSONObject getAdMetadata();

    NativeAdRenderer getNativeAd();

    boolean showNativeAd(NativeAdRenderer ad, ViewGroup container);

    void onViewAttached(View adView);

    boolean updateNativeAd(NativeAdRenderer ad, ViewGroup container);

    void onContentViewCreated(View view);

    void onHostViewDestroyed(Fragment fragment, NativeAdRenderer ad);
}
