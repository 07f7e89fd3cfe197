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
                AdFragment self = (AdFragment) target;
                int height = bottom - top;
                // Acts only when the height changes to a positive value; width-only changes and
                // collapses are ignored.
                if (height != oldBottom - oldTop && height > 0) {
                    int numColumns = self.computeColumns(self.recyclerView);
                    // Ceiling division: height 1000 with 3 columns gives 333 + 1 = 334.
                    int numRows = (height / numColumns) + (height % numColumns == 0 ? 0 : 1);
                    RecyclerView.LayoutManager lm = self.recyclerView.getLayoutManager();
                    // Multiplied by the grid's F, or 1 for other layout managers, plus one: 334
                    // rows with F = 2 give 669.
                    int maxRowHeight = numRows * (lm instanceof GridLayoutManager
                            ? ((GridLayoutManager) lm).getSpanCount() : 1) + 1;
                    self.adSize = new AdSpacing(
                            self.getSpanCount(), maxRowHeight, !(self instanceof SearchResultsFragment));
                    if (self.shouldLoadAds()) {
                        AdAdapter adapter = (AdAdapter) self.recyclerView.getAdapter();
                        // With no adapter yet, one is built with the current native ad and the new
                        // spacing.
                        if (adapter == null) {
                            self.setupAdapter(AdHooks.getNativeAd(self), self.adSize);
                            // A layout asked for inside onLayoutChange is dropped, so it is asked for again later.
                            new Handler(Looper.getMainLooper()).post(self.recyclerView::requestLayout);
                        } else if (adapter.canShowAds()) {
                            AdSpacing oldSize = (AdSpacing) adapter.adPositions;
                            // The ad rows are renumbered only when the interval really changed.
                            if (oldSize.interval != maxRowHeight) {
                                adapter.adPositions = new AdSpacing(
                                        oldSize.firstPosition, maxRowHeight, oldSize.option);
                                // Checked again because replacing adPositions may change whether
                                // ads can be shown.
                                if (adapter.canShowAds()) {
                                    AdPositions newSize = adapter.adPositions;
                                    RecyclerView.Adapter uc = adapter;

                                    // Ad rows before and after the change
                                    int n = adapter.wrapped.getItemCount();
                                    int oldCount = oldSize.adCount(n);
                                    List<Integer> ads1 = new ArrayList<>(oldCount);
                                    for (int i = 0; i < oldCount; i++) ads1.add(oldSize.adPosition(i));
                                    int newCount = newSize.adCount(n);
                                    List<Integer> ads2 = new ArrayList<>(newCount);
                                    for (int i = 0; i < newCount; i++) ads2.add(newSize.adPosition(i));
                                    Set<Integer> retained = new HashSet<>(ads1);
                                    retained.retainAll(ads2);

                                    // Removals are sent from the highest position down so earlier
                                    // ones don't shift positions not yet reported.
                                    for (int i = ads1.size() - 1; i >= 0; i--) {
                                        int j = ads1.get(i);
                                        if (!retained.contains(j)) uc.notifyItemRemoved(j);
                                    }
                                    // Insertions are sent in ascending order; positions found in
                                    // both lists get no notification.
                                    for (int i = 0; i < ads2.size(); i++) {
                                        int j = ads2.get(i);
                                        if (!retained.contains(j)) uc.notifyItemRangeInserted(j, 1);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Other kinds belonged to a carousel layout manager of a newer material library
                // (its own keyline refresh); nothing here creates them.
            }
            break;
        }
    }
}
