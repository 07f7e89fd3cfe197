package app.shell.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter with three empty full-size pages. */
public final class FixedPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int itemCount;

    public FixedPageAdapter() {
        // Always three pages.
        itemCount = 3;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Pages hold no data, so binding does nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // -1 is MATCH_PARENT in both dimensions.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new common.SimpleViewHolder(view);
    }
}
