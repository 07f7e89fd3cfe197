/*
 * Gives a RecyclerView exactly three pages, each a bare View that fills its parent and is never
 * bound to data, so the pages only give a pager something to scroll between.
 */
package app.shell.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter with three empty full-size pages. */
public final class FixedPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int itemCount;

    public FixedPageAdapter() {
        itemCount = 3;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Nothing to bind, because every page is the same empty view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // Fills the page in both dimensions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new common.SimpleViewHolder(view);
    }
}
