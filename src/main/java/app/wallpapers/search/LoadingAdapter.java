package app.wallpapers.search;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The results grid's adapter: the photos, then (while more pages are to come) a full-width
 * loading row whose showing asks for the next page.
 */
public final class LoadingAdapter extends RecyclerView.Adapter {
    public static final int TYPE_LOADING = 1;

    public final SearchResultsFragment fragment;
    public final RecyclerView.Adapter inner;

    public LoadingAdapter(SearchResultsFragment fragment, RecyclerView.Adapter inner) {
        this.fragment = fragment;
        this.inner = inner;
    }

    @Override
    public int getItemCount() {
        int count = inner.getItemCount();
        // The loading row is added only when at least one photo is shown and paging isn't
        // complete. For example, 20 photos with more pages to come give 21 items. An empty or null
        // result set gets no row.
        return count > 0 && fragment.results != null && !fragment.results.complete ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the photos can only be the loading row.
        return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOADING) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fragment.getRowHeight((RecyclerView) parent) / 3));
        row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // ViewHolder is abstract, so an empty subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        // Posted rather than run during binding, so the search doesn't start while the
        // RecyclerView is laying out. The pending check runs again at that later time, so a load
        // started in between isn't repeated.
        holder.itemView.post(() -> {
            if (fragment.isLoadPending()) {
                fragment.startSearch();
            }
        });
    }
}
