/*
 * Keeps an IntruderPhotosFragment's photo list and empty view in step with the adapter's item
 * count, and refreshes the selection-mode title. For type 0, every change, invalidate,
 * range-change, insert and remove callback goes to updateEmptyState. For other types only
 * onItemRangeChanged does anything, passing to the superclass. It reads the fragment's
 * recyclerView, emptyView, actionMode and selectedFlags, which SelectionCallback writes.
 */
package app.intruder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Type 0 targets IntruderPhotosFragment and updates its empty view and the selection title. Other
 * types keep the behaviour of RecyclerView.AdapterDataObserver.
 */
public final class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

    // 0: target is IntruderPhotosFragment
    public final int type;
    /**
     * For type 0 this must be an IntruderPhotosFragment, because updateEmptyState casts it without
     * a check.
     */
    public final Object target;

    public AdapterDataObserver(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (type) {
            case 0:
                updateEmptyState();
                break;
        }
    }

    public void onInvalidated() {
        switch (type) {
            case 0:
                updateEmptyState();
                break;
        }
    }

    @Override
    public void onItemRangeChanged(final int position, final int itemCount, final Object action) {
        // Type 0 updates the selection count in the title when a photo is toggled.
        switch (type) {
            case 0:
                updateEmptyState();
                break;
            default:
                super.onItemRangeChanged(position, itemCount, action);
        }
    }

    @Override
    public final void onItemRangeInserted(final int position, final int itemCount) {
        switch (type) {
            case 0:
                updateEmptyState();
                break;
        }
    }

    @Override
    public final void onItemRangeRemoved(final int positionStart, final int itemCount) {
        switch (type) {
            case 0:
                updateEmptyState();
                break;
        }
    }

    /**
     * Shows exactly one of the list and the empty view, chosen by whether the fragment's adapter
     * reports zero items. The adapter must already be set on the RecyclerView.
     */
    public void updateEmptyState() {
        final IntruderPhotosFragment owner = (IntruderPhotosFragment) target;
        final boolean isEmpty = owner.recyclerView.getAdapter().getItemCount() == 0;

        if (isEmpty) {
            owner.recyclerView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            owner.recyclerView.setVisibility(View.VISIBLE);
            owner.emptyView.setVisibility(View.GONE);
        }

        // The title is only written in selection mode. There, selectedFlags holds one flag per
        // photo and SelectionCallback sets it together with actionMode. For example, flags [true,
        // false, true] give the title "2/3".
        if (owner.actionMode != null) {
            int selectedCount = 0;
            for (final Boolean selected : (ArrayList<Boolean>) owner.selectedFlags) {
                if (selected)
                    ++selectedCount;
            }
            owner.actionMode.setTitle(selectedCount + "/" + owner.selectedFlags.size());
        }
    }
}
