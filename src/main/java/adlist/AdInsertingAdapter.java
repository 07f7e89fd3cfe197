package adlist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Wraps a list adapter and inserts ad rows where adPositions says; item rows are passed to the
 * wrapped adapter with their item position. Any change in the wrapped list refreshes the whole list.
 */
public abstract class AdInsertingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The view type of ad rows; kept apart from the wrapped adapter's types. */
    public static final int AD_VIEW_TYPE = Integer.MAX_VALUE;

    public final RecyclerView.Adapter wrapped;
    public AdPositions adPositions;

    public AdInsertingAdapter(AdPositions adPositions, RecyclerView.Adapter wrapped) {
        this.adPositions = adPositions;
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public boolean canShowAds() {
        return adPositions != null;
    }

    public abstract void bindAdHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder createAdHolder(ViewGroup parent);

    public abstract void onViewAttached(RecyclerView.ViewHolder holder);

    public abstract void onViewDetached(RecyclerView.ViewHolder holder);

    public final boolean isAd(int position) {
        return canShowAds() && adPositions.isAd(position, wrapped.getItemCount());
    }

    /** The wrapped adapter's position of the item row at the given adapter position. */
    public final int toItemPosition(int position) {
        return canShowAds() ? position - adPositions.adsBefore(position, wrapped.getItemCount()) : position;
    }

    @Override
    public int getItemCount() {
        int n = wrapped.getItemCount();
        return canShowAds() ? n + adPositions.adCount(n) : n;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? AD_VIEW_TYPE : wrapped.getItemViewType(toItemPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == AD_VIEW_TYPE ? createAdHolder(parent) : wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder.getItemViewType() == AD_VIEW_TYPE) {
            bindAdHolder(holder);
        } else {
            wrapped.onBindViewHolder(holder, toItemPosition(position), payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttached(holder);
        if (holder.getItemViewType() != AD_VIEW_TYPE) {
            wrapped.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onViewDetached(holder);
        if (holder.getItemViewType() != AD_VIEW_TYPE) {
            wrapped.onViewDetachedFromWindow(holder);
        }
    }
}
