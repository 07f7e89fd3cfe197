/*
 * Collects the content URIs that MediaScannerConnection reports for each path selected for
 * deletion. Once every path has reported, it starts a single MediaStore delete request through the
 * photos fragment, with request code 30. SelectionCallback creates the URI list and the counter
 * fresh for each delete, and all scan callbacks of that delete share them.
 */
package app.intruder;

import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util2.Logger;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    public final SelectionCallback owner;
    public final ArrayList deletedUris;
    public final AtomicInteger scannedCount;
    public final ArrayList selectedPaths;

    public MediaScanCallback(final SelectionCallback owner, final ArrayList deletedUris, final AtomicInteger scannedCount, final ArrayList selectedPaths) {
        this.owner = owner;
        this.deletedUris = deletedUris;
        this.scannedCount = scannedCount;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        final SelectionCallback owner = this.owner;

        final ArrayList deletedUris = this.deletedUris;

        // A path reported without a URI still counts toward the total but adds nothing to delete.
        // If no path yields a URI, no request is made.
        if (uri != null)
            deletedUris.add(uri);

        scannedCount.incrementAndGet();
        // For example, with 3 selected paths the request starts on the third callback, and only if
        // at least one URI was collected.
        if (scannedCount.get() == selectedPaths.size() && !deletedUris.isEmpty()) {
            try {
                final IntentSender sender = MediaStore.createDeleteRequest(owner.fragment.requireActivity().getContentResolver(), deletedUris).getIntentSender();
                owner.fragment.startIntentSenderForResult(sender, 30, null, 0, 0, 0, null);
            } catch (final Exception e) {
                Logger.updateInstallInfo(null, "u", TextUtils.join(";", deletedUris));
                Logger.recordException(e);
            }
        }
    }
}
