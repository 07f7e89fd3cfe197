/*
 * Base fragment for a RecyclerView list that interleaves native ad rows. onViewCreated finds the
 * list, gives it a vertical linear layout and registers a LayoutChangeListener, which derives
 * adSpacing from the list height and may build the adapter. onContentViewCreated may also build it
 * through setupAdapter. The NativeAdHost show and update callbacks route to fillAdSlots, which
 * swaps the adapter's ad and notifies each ad row as changed or inserted. Subclasses supply the
 * content adapter and row height, and they can override the start position, whether ads load and
 * the ad metadata.
 */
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

public abstract class AdFragment extends Fragment implements NativeAdHost {
    public RecyclerView recyclerView;
    public AdSpacing adSpacing;

    public int getSpanCount() {
        return 1;
    }

    public abstract int getRowHeight(RecyclerView rv);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout must contain a RecyclerView with id android.R.id.list.
        recyclerView = view.findViewById(android.R.id.list);
        configureRecyclerView(recyclerView);
        // Ad spacing is only known once the list has a positive height, which this listener waits
        // for.
        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
    }

    public abstract RecyclerView.Adapter createContentAdapter(Context context);

    public int getInitialPosition(RecyclerView.Adapter contentAdapter) {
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

    public final void setupAdapter(NativeAdRenderer ad, AdSpacing adSpacing) {
        RecyclerView.Adapter contentAdapter = createContentAdapter(recyclerView.getContext());
        int position = getInitialPosition(contentAdapter);
        // With no start offset, the given spacing is used unchanged.
        if (position <= 0) {
            recyclerView.setAdapter(new AdAdapter(ad, this, adSpacing, contentAdapter));
        } else if (ad == null || adSpacing == null) {
            recyclerView.setAdapter(new AdAdapter(null, this, adSpacing, contentAdapter));
            recyclerView.scrollToPosition(position);
        } else {
            // The first ad goes just after the start item, or on its index when it is the last
            // item: start 5 of 20 items puts the first ad at 6, and start 19 of 20 puts it at 19.
            int firstAdPosition = position == contentAdapter.getItemCount() - 1 ? position : position + 1;
            AdSpacing newAdSpacing = new AdSpacing(firstAdPosition, adSpacing.interval, adSpacing.repeating);
            recyclerView.setAdapter(new AdAdapter(ad, this, newAdSpacing, contentAdapter));
            // Account for the ad rows inserted before the position
            int shift = position < newAdSpacing.firstPosition ? 0 :
                    (position - newAdSpacing.firstPosition) / (newAdSpacing.interval - 1) + 1;
            // Here position is never above firstPosition, so shift is 0, or 1 when the start is
            // the last item: start 19 with the ad at 19 gives (0 / (interval - 1)) + 1 = 1 and
            // scrolls to 20.
            recyclerView.scrollToPosition(position + shift);
        }
        onAdsReady();
    }

    public JSONObject getAdMetadata() {
        return new JSONObject();
    }

    /**
     * Returns false and changes nothing when ads are off, no adapter is set or no spacing is known
     * yet.
     */
    public final boolean fillAdSlots(NativeAdRenderer ad) {
        if (shouldLoadAds()) {
            AdAdapter adapter = (AdAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                AdSpacing adSpacing = this.adSpacing;
                if (adSpacing != null) {
                    // An adapter that already had an ad gets its ad rows marked changed; one
                    // without an ad gets them marked inserted.
                    boolean hasOldAd = adapter.nativeAd != null;
                    adapter.nativeAd = ad;
                    // Spacing already set on the adapter is kept; the fragment's spacing is used
                    // only when none is set.
                    if (adapter.adPositions == null) {
                        adapter.adPositions = adSpacing;
                    }
                    int n = adapter.wrapped.getItemCount();
                    // The ad count is taken over the content item count n alone.
                    int numAdRows = adapter.adPositions.adCount(n);
                    for (int i = 0; i < numAdRows; i++) {
                        if (hasOldAd) { // replace ad
                            adapter.notifyItemRangeChanged(adapter.adPositions.adPosition(i), 1, null);
                        } else { // add ad
                            adapter.notifyItemRangeInserted(adapter.adPositions.adPosition(i), 1);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final NativeAdRenderer getNativeAd() {
        return AdHooks.getNativeAd(this);
    }

    @Override
    public final boolean showNativeAd(NativeAdRenderer ad, ViewGroup v) {
        // Showing and updating are handled alike, and the passed container is not used.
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
        // With an ad but no spacing yet, setup waits for the layout listener; with no ad, the list
        // is built without ads at once.
        if (ad != null && adSpacing == null) {
            return;
        }
        setupAdapter(ad, adSpacing);
    }

    @Override
    public final void onHostViewDestroyed(Fragment fragment, NativeAdRenderer ad) {
        if (ad != null) {
            // The adapter is cleared only when an ad was given. The list reference is dropped
            // either way, so code that reads recyclerView afterwards needs a new view first.
            recyclerView.setAdapter(null);
        }
        recyclerView = null;
    }
}
