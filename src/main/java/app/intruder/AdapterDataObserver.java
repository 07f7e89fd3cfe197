package app.intruder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import recycler.DataObserver;

import updates.UpdateQueue;

import viewcompat.ViewSupport;

/**
 * One class with two roles chosen by type. Type 0 targets IntruderPhotosFragment and updates its
 * empty view. Other types drive a RecyclerView's update queue.
 */
public final class AdapterDataObserver extends DataObserver {

    // 0: target 为 IntruderPhotosFragment；其他: target 为 RecyclerView
    public final int type;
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
            default:
                final RecyclerView owner = (RecyclerView) target;
                owner.k(null);

                // The structure is marked changed so every item rebinds. requestLayout is called
                // only when no ops are pending, because queued ops schedule their own layout.
                owner.V0.structureChanged = true;
                owner.Y(true);

                if (!owner.w.hasPendingUpdates())
                    owner.requestLayout();
        }
    }

    @Override
    public void onInvalidated() {
        switch (type) {
            case 0:
                updateEmptyState();
                break;
        }
    }

    @Override
    public void onItemRangeChanged(final int position, final int itemCount, final Integer action) {
        // Only type 1 queues change ops. Type 0 and any other type fall through to the base class.
        switch (type) {
            case 1:
                final RecyclerView owner = (RecyclerView) target;
                owner.k(null);

                final UpdateQueue helper = owner.w;
                // A count below 1 queues nothing.
                if (itemCount >= 1) {
                    final ArrayList queue = (ArrayList) helper.pendingOps;
                    queue.add(helper.obtainOp(4, position, itemCount, action));
                    helper.pendingTypes |= 4;

                    // Only the first queued op schedules a layout. Later ops are handled in that
                    // same pass.
                    if (queue.size() == 1)
                        scheduleLayout();
                }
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
            default:
                final RecyclerView owner = (RecyclerView) target;
                owner.k(null);

                final UpdateQueue helper = owner.w;
                if (itemCount >= 1) {
                    final ArrayList queue = (ArrayList) helper.pendingOps;
                    queue.add(helper.obtainOp(1, position, itemCount, null));
                    helper.pendingTypes |= 1;

                    if (queue.size() == 1)
                        scheduleLayout();
                }
        }
    }

    @Override
    public final void onItemRangeRemoved(final int positionStart) {
        switch (type) {
            case 0:
                updateEmptyState();
                break;
            default:
                final RecyclerView owner = (RecyclerView) target;
                owner.k(null);

                final UpdateQueue helper = owner.w;
                final ArrayList queue = (ArrayList) helper.pendingOps;
                // A removal always queues exactly one item starting at positionStart.
                queue.add(helper.obtainOp(2, positionStart, 1, null));
                helper.pendingTypes |= 2;

                if (queue.size() == 1)
                    scheduleLayout();
        }
    }

    /**
     * The target must be IntruderPhotosFragment with an adapter already set.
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

        if (owner.actionMode != null) {
            int selectedCount = 0;
            for (final Boolean selection : (ArrayList<Boolean>) owner.selectedFlags) {
                if (selection)
                    ++selectedCount;
            }
            // Title is the selected count over the total, for example "2/5" for two of five
            // photos.
            owner.actionMode.setTitleText(selectedCount + "/" + owner.selectedFlags.size());
        }
    }

    public void scheduleLayout() {
        final boolean postOnAnimation = RecyclerView.t1_3;
        final RecyclerView owner = (RecyclerView) target;
        // Posts on animation only when the static flag and both owner flags are set. Otherwise it
        // marks the owner and requests layout directly.
        if (postOnAnimation && owner.L && owner.K) {
            final WeakHashMap viewMap = ViewSupport.viewMap;
            owner.postOnAnimation(owner.A);
        } else {
            owner.S = true;
            owner.requestLayout();
        }
    }
}
