package app.wallpapers.search;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.ui.AdAdapter;

/** Photos take one column of the grid; the loading row and the ad row take the whole width. */
public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerView recyclerView;

    public SpanLookup(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter yet, every position takes one column.
        if (adapter != null && (adapter.getItemViewType(position) == LoadingAdapter.TYPE_LOADING
                || adapter.getItemViewType(position) == AdAdapter.AD_VIEW_TYPE)) {
            // Full-width rows assume a GridLayoutManager; for example, 3 columns give this row 3
            // spans.
            return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        }
        return 1;
    }
}
