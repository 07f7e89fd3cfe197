package ads.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONObject;

import adlist.AdSpacing;

/**
 * A list fragment that hosts one native ad repeated at regular row positions.
 */
public abstract class AdFragment extends Fragment implements NativeAdHost {
    public RecyclerView recyclerView;
    public AdSpacing adSize;

    public int getSpanCount() {
        return 1;
    }

    public abstract int computeColumns(RecyclerView rv);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(android.R.id.list);
        configureRecyclerView(recyclerView);
        // Kind 0 recomputes the ad spacing whenever the list height changes.
        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
    }

    public abstract RecyclerView.Adapter createAdConfig(Context context);

    public int getInitialPosition(RecyclerView.Adapter adConfig) {
        return 0;
    }

    public void configureRecyclerView(RecyclerView rv) {
        Context context = rv.getContext();
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setHasFixedSize(true);
    }

    public boolean shouldLoadAds() {
        return true;
    }

    public void onAdsReady() {
    }

    public final void setupAdapter(NativeAdRenderer ad, AdSpacing adSize) {
        RecyclerView.Adapter adConfig = createAdConfig(recyclerView.getContext());
        int position = getInitialPosition(adConfig);
        // With no initial position there is nothing to scroll to.
        if (position <= 0) {
            recyclerView.setAdapter(new AdAdapter(ad, this, adSize, adConfig));
        } else if (ad == null || adSize == null) {
            recyclerView.setAdapter(new AdAdapter(null, this, adSize, adConfig));
            recyclerView.scrollToPosition(position);
        } else {
            // The first ad goes right after the initial item, or on it when that item is the last
            // one.
            int firstAdPosition = position == adConfig.getItemCount() - 1 ? position : position + 1;
            AdSpacing newAdSize = new AdSpacing(firstAdPosition, adSize.interval, adSize.option);
            recyclerView.setAdapter(new AdAdapter(ad, this, newAdSize, adConfig));
            RecyclerView rv = recyclerView;
            // Account for the ad rows inserted before the position
            int shift = position < newAdSize.firstPosition ? 0 :
                    (position - newAdSize.firstPosition) / (newAdSize.interval - 1) + 1;
            // Shift is only ever 0 or 1: with 20 items and position 19, firstPosition is 19, so
            // the list scrolls to 20.
            rv.scrollToPosition(position + shift);
        }
        // Runs on every branch, after the adapter is set.
        onAdsReady();
    }

    public JSONObject getAdMetadata() {
        return new JSONObject();
    }

    public final boolean fillAdSlots(NativeAdRenderer ad) {
        if (shouldLoadAds()) {
            AdAdapter adapter = (AdAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                AdSpacing adSize = this.adSize;
                if (adSize != null) {
                    // An existing renderer means ad rows are already in the list and are changed;
                    // otherwise they are inserted.
                    boolean hasOldAd = adapter.nativeAd != null;
                    adapter.nativeAd = ad;
                    // Spacing already on the adapter is kept; the fragment's spacing is used only
                    // when it has none.
                    if (adapter.adPositions == null) {
                        adapter.adPositions = adSize;
                    }
                    int n = adapter.wrapped.getItemCount();
                    int numAdRows = adapter.adPositions.adCount(n);
                    for (int i = 0; i < numAdRows; i++) {
                        RecyclerView.Adapter uc = adapter;
                        if (hasOldAd) { // replace ad
                            uc.notifyItemRangeChanged(adapter.adPositions.adPosition(i), 1, null);
                        } else { // add ad
                            uc.notifyItemRangeInserted(adapter.adPositions.adPosition(i), 1);
                        }
                    }
                    return true;
                }
            }
        }
        // False when ads are off, there is no adapter, or the spacing hasn't been measured by the
        // first layout yet.
        return false;
    }

    @Override
    public final NativeAdRenderer getNativeAd() {
        return AdHooks.getNativeAd(this);
    }

    @Override
    public final boolean showNativeAd(NativeAdRenderer ad, ViewGroup v) {
        return fillAdSlots(ad);
    }

    @Override
    public final boolean updateNativeAd(NativeAdRenderer ad, ViewGroup v) {
        return fillAdSlots(ad);
    }

    @Override
    public final void onViewAttached(View nativeAdView) {
    }

    @Override
    public final void onContentViewCreated(View v) {
        if (!shouldLoadAds()) {
            return;
        }
        NativeAdRenderer ad = AdHooks.getNativeAd(this);
        // With an ad but no measured spacing, setup waits for the layout listener, which builds
        // the adapter once the height is known.
        if (ad != null && adSize == null) {
            return;
        }
        setupAdapter(ad, adSize);
    }

    @Override
    public final void onHostViewDestroyed(Fragment fragment, NativeAdRenderer ad) {
        if (ad != null) {
            // The adapter is detached only when an ad was given; recyclerView is always cleared.
            recyclerView.setAdapter(null);
        }
        recyclerView = null;
    }
}
