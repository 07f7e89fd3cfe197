/*
 * Picks the view's content right after the base setup in onViewCreated. When ads load, it shows
 * the ad if one is available and the ad content otherwise. When ads do not load, it shows the
 * empty state, preceded by a fallback ad when one can be shown.
 */
package ads.ui;

import android.os.Bundle;
import android.view.View;

/**
 * An AdFragment that chooses what to show once its view is created.
 */
public abstract class ConditionalAdFragment extends AdFragment {
    public abstract boolean canShowFallback();

    public abstract boolean isAdAvailable();

    public abstract void showEmptyState();

    public abstract void showAdContent();

    public abstract void showAd();

    public abstract void showFallbackAd();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The base setup runs first so the list and its layout listener exist before content is
        // chosen.
        super.onViewCreated(view, savedInstanceState);
        setupAds();
    }

    public final void setupAds() {
        if (shouldLoadAds()) {
            if (isAdAvailable()) {
                showAd();
            } else {
                showAdContent();
            }
        } else {
            if (canShowFallback()) {
                showFallbackAd();
                showEmptyState();
            } else {
                showEmptyState();
            }
        }
    }
}
