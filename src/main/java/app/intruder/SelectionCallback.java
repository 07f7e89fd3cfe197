/*
 * Adapter for the intruder photo grid, which also drives a multi-select ActionMode. A long press
 * starts selection mode and creates selectedFlags with one flag per path; taps then toggle flags,
 * and outside selection mode a tap opens IntruderPhotosPlainFragment at that photo. Selection
 * state lives on the fragment as actionMode and selectedFlags: AdapterDataObserver reads it for
 * the title, and onDestroyActionMode clears it. Click positions come from the wrapping AdAdapter
 * and are converted with toItemPosition before they index paths or selectedFlags. On Android 11+
 * delete hands off to MediaScanCallback; earlier versions show ConfirmDialogFragment.
 */
package app.intruder;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import ads.ui.AdAdapter;

import app.ui.AppCallbacks;
import ls.gesture.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * paths is inherited from PhotoListAdapter and is indexed in parallel with the fragment's
 * selectedFlags.
 */
public final class SelectionCallback extends PhotoListAdapter implements View.OnClickListener, View.OnLongClickListener, ActionMode.Callback {

    public final IntruderPhotosFragment fragment;

    public SelectionCallback(final IntruderPhotosFragment fragment, final ArrayList photoPaths) {
        super(photoPaths);
        this.fragment = fragment;
    }

    @Override
    public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();

        if (itemId == R.string.delete) {
            // Delete the selected photos
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final IntruderPhotosFragment owner = this.fragment;
                if (owner.actionMode != null && owner.selectedFlags != null) {
                    // Paths of the selected photos
                    final ArrayList selectedPaths = new ArrayList();
                    // Index i is the same in selectedFlags and paths, so a true flag selects the
                    // path at that position.
                    for (int i = 0; i < owner.selectedFlags.size(); i++) {
                        if ((Boolean) owner.selectedFlags.get(i))
                            selectedPaths.add((String) paths.get(i));
                    }

                    // The media scanner turns the paths into uris for one delete request
                    if (!selectedPaths.isEmpty()) {
                        final ArrayList deletedUris = new ArrayList();
                        final AtomicInteger scannedCount = new AtomicInteger();

                        // The scanner calls MediaScanCallback once per path. The shared URI list
                        // and counter let the last callback build one delete request for all of
                        // them.
                        MediaScannerConnection.scanFile(owner.requireActivity(),
                                (String[]) selectedPaths.toArray(new String[0]),
                                null,
                                new MediaScanCallback(this, deletedUris, scannedCount, selectedPaths));
                    }
                }
            }
            // Before Android 11, after a confirmation
            else {
                final IntruderPhotosFragment owner = this.fragment;
                // Only when a photo is selected
                if (owner.selectedFlags != null) {
                    // The dialog appears only if at least one flag is true, and the break keeps it
                    // to a single dialog.
                    for (final Object selection : owner.selectedFlags) {

                        if ((Boolean) selection) {
                            // Confirmation dialog
                            final IntruderPhotosFragment.ConfirmDialogFragment confirmationDialog = new IntruderPhotosFragment.ConfirmDialogFragment();
                            confirmationDialog.show(fragment.getChildFragmentManager(), null);
                            break;
                        }
                    }
                }
            }

        } else if (itemId == R.string.select_all) {
            final IntruderPhotosFragment owner = this.fragment;
            // Selecting or clearing all rewrites every flag, then rebinds the whole list so every
            // check icon refreshes.
            Collections.fill(owner.selectedFlags, true);
            IntruderPhotosFragment.notifyAdapterChanged(owner);
        } else if (itemId == R.string.clear_selection) {
            final IntruderPhotosFragment owner = this.fragment;
            Collections.fill(owner.selectedFlags, false);
            IntruderPhotosFragment.notifyAdapterChanged(owner);
        }
        return true;
    }

    @Override
    public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        // Menu item ids reuse the string resource ids, which onActionItemClicked compares against.
        final MenuItem deleteItem = menu.add(1, R.string.delete, 0, R.string.delete);
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        deleteItem.setIcon(R.drawable.ic_delete);

        // Select all
        final MenuItem selectAllItem = menu.add(1, R.string.select_all, 0, R.string.select_all);
        selectAllItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        // Clear selection
        menu.add(1, R.string.clear_selection, 0, R.string.clear_selection)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        final Activity activity = fragment.requireActivity();
        final int color = activity.getColor(R.color.selection_status_bar);
        // The status bar is recolored while selection mode is active. onDestroyActionMode sets it
        // back to transparent.
        activity.getWindow().setStatusBarColor(color);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
        // Returning false reports that the menu needs no changes after creation.
        return false;
    }

    @Override
    public final void onDestroyActionMode(final ActionMode actionMode) {

        final IntruderPhotosFragment owner = this.fragment;
        // Both fields are cleared before the rebind, so onBindViewHolder draws no check icons and
        // AdapterDataObserver skips the title. No rebind is done while the fragment is being
        // removed.
        owner.selectedFlags = null;
        owner.actionMode = null;

        if (!owner.isRemoving())
            IntruderPhotosFragment.notifyAdapterChanged(owner);

        owner.requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public final void onClick(final View view) {
        // -1 means the view is not in a holder bound by the list's own adapter, so the tap is
        // ignored.
        final int viewHolderPosition = findPosition(view);
        if (viewHolderPosition == -1)
            return;

        final IntruderPhotosFragment owner = this.fragment;

        // The list's adapter, which inserts ad rows
        final AdAdapter adapter = (AdAdapter) owner.recyclerView.getAdapter();
        // The adapter's rows can include ad rows, so the holder position is mapped to the photo
        // index used for paths and selectedFlags.
        final int effectivePosition = adapter.toItemPosition(viewHolderPosition);

        // In selection mode a tap toggles the photo
        if (owner.actionMode != null)
            toggleSelection(viewHolderPosition, effectivePosition);

        else {
            final AppCallbacks callbacks = new AppCallbacks(owner.requireActivity());
            // The viewer gets the photo index as "i" and the full path list as "f".
            callbacks.showFragment(false, new IntruderPhotosPlainFragment(), "i", effectivePosition, "f", paths);
        }
    }

    @Override
    public final boolean onLongClick(final View view) {
        final int viewHolderPosition = findPosition(view);
        if (viewHolderPosition == -1)
            return true;

        final IntruderPhotosFragment owner = this.fragment;
        final AdAdapter adapter = (AdAdapter) owner.recyclerView.getAdapter();

        final int effectivePosition = adapter.toItemPosition(viewHolderPosition);

        // Not selecting yet
        if (owner.actionMode == null) {
            // The flags are created right after actionMode is set and before the rebind, because
            // binding and AdapterDataObserver read them whenever actionMode is non-null. For
            // example, with 4 photos a long press on the second gives [false, true, false, false].
            owner.actionMode = ((AppCompatActivity) owner.getActivity()).getDelegate().startSupportActionMode(this);
            // Fresh flags, all clear
            owner.selectedFlags = new ArrayList(Collections.nCopies(paths.size(), false));
            owner.selectedFlags.set(effectivePosition, true);
            // Rebind the whole list
            IntruderPhotosFragment.notifyAdapterChanged(owner);
        } else
            toggleSelection(viewHolderPosition, effectivePosition);

        // Returns true even for ignored views, so the long press is always consumed.
        return true;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        // The photo's view holder
        final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

        // A non-empty payload, as toggleSelection sends, skips rebinding the photo and only
        // refreshes the check icon.
        if (payloads.isEmpty())
            bindPhoto(viewHolder, position);

        final IntruderPhotosFragment owner = this.fragment;
        // The selection icon, in selection mode
        int drawableResId = 0;
        if (owner.actionMode != null) {
            final Boolean selectedFlag = (Boolean) owner.selectedFlags.get(position);
            drawableResId = selectedFlag ? R.drawable.ic_check_checked : R.drawable.ic_check_unchecked;
        }
        // Resource 0 removes the end drawable outside selection mode.
        viewHolder.dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableResId, 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intruder_photo, parent, false);
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);

        return new PhotoViewHolder(root);
    }

    /**
     * Returns the holder's position in the RecyclerView's adapter, or -1. That happens when the
     * view is not inside an item, when the holder has no binding adapter or no position, or when
     * the holder's binding adapter is not the RecyclerView's own adapter.
     */
    public final int findPosition(final View view) {
        final RecyclerView recyclerView = this.fragment.recyclerView;

        final View itemView = recyclerView.findContainingItemView(view);
        final RecyclerView.ViewHolder holder;
        if (itemView == null)
            holder = null;
        else
            holder = recyclerView.getChildViewHolder(itemView);
        int result = -1;

        if (holder == null || holder.getBindingAdapter() == null)
            return result;

        // The holder was found in this list, so this list owns it.
        final RecyclerView adapterOwner = recyclerView;
        if (adapterOwner != null) {
            final RecyclerView.Adapter adapter = adapterOwner.getAdapter();

            if (adapter != null) {
                final int position = adapterOwner.getChildAdapterPosition(holder.itemView);
                if (position != RecyclerView.NO_POSITION) {
                    if (holder.getBindingAdapter() == adapter)
                        result = position;
                }
            }
        }
        return result;
    }

    /**
     * Flips the flag at the photo index and notifies only the holder's adapter position with a
     * payload. onBindViewHolder then redraws just the icon, and AdapterDataObserver's
     * onItemRangeChanged refreshes the title.
     */
    public final void toggleSelection(final int position, final int effectivePosition) {
        final IntruderPhotosFragment owner = this.fragment;

        owner.selectedFlags.set(effectivePosition, !(Boolean) owner.selectedFlags.get(effectivePosition));
        owner.recyclerView.getAdapter().notifyItemRangeChanged(position, 1, 1);
    }
}
