/*
 * Lists the intruder photo files in a three-column grid and lets the user select and delete them.
 * createContentAdapter loads the paths into photoAdapter, and onAdsReady hooks an observer onto
 * whatever adapter the recyclerView ends up holding, to keep the empty view in step. While
 * selecting, selectedFlags holds one flag per entry of photoAdapter.paths at the same index.
 * onActivityResult prunes both lists after a system delete request, and onDestroyView closes
 * selection.
 */
package app.intruder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ads.ui.AdAdapter;
import ads.ui.AdFragment;

import app.clock.settings.DialogButtonListener;

import ls.gesture.R;

import support.ViewUtils;

/**
 * The photo grid: the image files in IntruderStore's photos folder, newest first. A long press
 * starts selection (SelectionCallback); selected photos are deleted after a confirmation.
 */
public class IntruderPhotosFragment extends AdFragment {

    /** Asks before deleting the selected photos; OK goes to DialogButtonListener's default case. */
    public static class ConfirmDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setMessage(R.string.intruder_delete_confirm);
            // Cancel has no listener, so it only dismisses the dialog and leaves the selection as
            // it was.
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new DialogButtonListener(4, this));
            return builder.create();
        }
    }

    /** Null outside selection mode. */
    public ActionMode actionMode;
    /** One Boolean per path while selecting, else null. */
    public ArrayList selectedFlags;
    public View emptyView;
    /**
     * Set by createContentAdapter; onActivityResult edits its paths list in place, using the same
     * indexes as selectedFlags.
     */
    public SelectionCallback photoAdapter;

    public static void notifyAdapterChanged(final IntruderPhotosFragment owner) {
        // Notifies the adapter the recyclerView holds rather than photoAdapter, since that adapter
        // can be an AdAdapter (as the span lookup allows); the whole list is rebound.
        owner.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** The photo files, newest first. */
    public static ArrayList loadPhotoPaths() {
        // The filter keeps plain files and skips subfolders; listFiles gives null when the folder
        // is missing or unreadable, and that becomes an empty list below.
        final File[] files = new File(IntruderStore.getPhotosPath()).listFiles(File::isFile);
        final ArrayList<File> list = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        // Descending by modification time: a file changed at 2000 ms sorts before one at 1000 ms,
        // because b is compared to a.
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        final ArrayList paths = new ArrayList();
        for (final File file : list)
            paths.add(file.getPath());
        return paths;
    }

    public final SelectionCallback getPhotoAdapter() {
        return photoAdapter;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup content = (ViewGroup) inflater.inflate(R.layout.fragment_intruder_photos, container, false);
        emptyView = content.findViewById(R.id.intruder_empty);
        return ViewUtils.wrapContent(this, inflater, container, R.layout.fragment_base, content, R.string.intruder_photos, null);
    }

    @Override
    public void configureRecyclerView(final RecyclerView rv) {
        final GridLayoutManager grid = new GridLayoutManager(rv.getContext(), getSpanCount());
        // An ad row inserted by AdAdapter takes the whole width.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                final RecyclerView.Adapter adapter = rv.getAdapter();
                // The adapter is read on every call, so the lookup follows whichever adapter is
                // set after the layout manager.
                return adapter instanceof AdAdapter && ((AdAdapter) adapter).isAd(position) ? getSpanCount() : 1;
            }
        });
        rv.setLayoutManager(grid);
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    /** Row height: square cells over the width. */
    @Override
    public int getRowHeight(final RecyclerView rv) {
        // Integer division: a 1080 px wide screen gives 360 px rows, and so does 1081 px.
        return rv.getResources().getDisplayMetrics().widthPixels / getSpanCount();
    }

    @Override
    public RecyclerView.Adapter createContentAdapter(final Context context) {
        photoAdapter = new SelectionCallback(this, loadPhotoPaths());
        return photoAdapter;
    }

    @Override
    public void onAdsReady() {
        final AdapterDataObserver observer = new AdapterDataObserver(0, this);
        // An observer only hears later changes, so updateEmptyState runs once now to match the
        // list already loaded.
        recyclerView.getAdapter().registerAdapterDataObserver(observer);
        observer.updateEmptyState();
    }

    /** Request code 30: the system's delete request (Android 11+) sent by MediaScanCallback. */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an approved delete request while selection is still open.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK && actionMode != null && selectedFlags != null) {
            // Walks from the end so that removing index i never shifts an index still to be
            // visited, and removes paths and flags in pairs so they stay aligned. Only selected
            // photos whose file is gone are dropped: with flags [true, false, true] and only the
            // third file deleted, just index 2 is removed.
            for (int i = selectedFlags.size() - 1; i >= 0; i--) {
                if ((Boolean) selectedFlags.get(i) && !new File((String) photoAdapter.paths.get(i)).exists()) {
                    photoAdapter.paths.remove(i);
                    selectedFlags.remove(i);
                }
            }
            notifyAdapterChanged(this);
            actionMode.finish();
        }
    }

    @Override
    public void onDestroyView() {
        if (actionMode != null)
            actionMode.finish();
        super.onDestroyView();
    }
}
