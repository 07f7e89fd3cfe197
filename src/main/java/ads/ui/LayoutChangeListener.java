/*
 * Recomputes an AdFragment's ad interval whenever its list's height changes. The interval is the
 * number of item rows needed to fill the height, times the grid span count, plus one. The new
 * spacing is stored on the fragment. With no adapter yet, the listener builds one; otherwise it
 * swaps the adapter's spacing and notifies the removed and inserted ad rows. Ad rows present in
 * both layouts are left alone.
 */
package ads.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adlist.AdPositions;
import adlist.AdSpacing;
import androidx.recyclerview.widget.RecyclerView;
import app.wallpapers.search.SearchResultsFragment;

/**
 * Kind 0 handles an AdFragment's list; no other kind is created.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final int kind;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                AdFragment fragment = (AdFragment) target;
                int height = bottom - top;
                // Only a change to a new positive height recomputes spacing; width-only changes
                // are ignored.
                if (height != oldBottom - oldTop && height > 0) {
                    int rowHeight = fragment.getRowHeight(fragment.recyclerView);
                    // Ceiling division: height 1000 with rows 3 high gives 333 + 1 = 334.
                    int numRows = (height / rowHeight) + (height % rowHeight == 0 ? 0 : 1);
                    RecyclerView.LayoutManager lm = fragment.recyclerView.getLayoutManager();
                    // Multiplied by the grid's span count, or 1 for other layout managers, plus one:
                    // 334 rows with span count 2 give 669.
                    int adInterval = numRows * (lm instanceof GridLayoutManager
                            ? ((GridLayoutManager) lm).getSpanCount() : 1) + 1;
                    // The first ad sits at the span count, so with the default span of 1 it is at
                    // position 1. Spacing repeats except in SearchResultsFragment.
                    fragment.adSpacing = new AdSpacing(
                            fragment.getSpanCount(), adInterval, !(fragment instanceof SearchResultsFragment));
                    if (fragment.shouldLoadAds()) {
                        AdAdapter adapter = (AdAdapter) fragment.recyclerView.getAdapter();
                        if (adapter == null) {
                            // When there is no adapter yet, the first usable height builds it with
                            // the new spacing.
                            fragment.setupAdapter(AdHooks.getNativeAd(fragment), fragment.adSpacing);
                            // A layout asked for inside onLayoutChange is dropped, so it is asked for again later.
                            new Handler(Looper.getMainLooper()).post(fragment.recyclerView::requestLayout);
                        } else if (adapter.canShowAds()) {
                            AdSpacing oldSpacing = (AdSpacing) adapter.adPositions;
                            // Nothing is notified when the interval is unchanged, as when a new
                            // height needs the same row count.
                            if (oldSpacing.interval != adInterval) {
                                adapter.adPositions = new AdSpacing(
                                        oldSpacing.firstPosition, adInterval, oldSpacing.repeating);
                                if (adapter.canShowAds()) {
                                    AdPositions newPositions = adapter.adPositions;

                                    // Ad rows before and after the change
                                    int n = adapter.wrapped.getItemCount();
                                    int oldCount = oldSpacing.adCount(n);
                                    List<Integer> oldAds = new ArrayList<>(oldCount);
                                    for (int i = 0; i < oldCount; i++) oldAds.add(oldSpacing.adPosition(i));
                                    int newCount = newPositions.adCount(n);
                                    List<Integer> newAds = new ArrayList<>(newCount);
                                    for (int i = 0; i < newCount; i++) newAds.add(newPositions.adPosition(i));
                                    Set<Integer> retained = new HashSet<>(oldAds);
                                    // Positions present in both layouts are neither removed nor
                                    // inserted.
                                    retained.retainAll(newAds);

                                    // Removals run from the last position down so each notified
                                    // index is still valid while the list shrinks.
                                    for (int i = oldAds.size() - 1; i >= 0; i--) {
                                        int position = oldAds.get(i);
                                        if (!retained.contains(position)) adapter.notifyItemRemoved(position);
                                    }
                                    // Insertions run upward so each index already counts the ad
                                    // rows inserted before it.
                                    for (int i = 0; i < newAds.size(); i++) {
                                        int position = newAds.get(i);
                                        if (!retained.contains(position)) adapter.notifyItemRangeInserted(position, 1);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Only kind 0 is created (by AdFragment.onViewCreated), so
                // other kinds are ignored.
            }
            break;
        }
    }
}
