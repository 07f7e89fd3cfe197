/*
 * A parcelable metadata item that writes its details into a MetadataBuilder.
 */
package playback;

import android.os.Parcelable;

public interface MetadataEntry extends Parcelable {
    void populateMediaMetadata(MetadataBuilder metadataBuilder);
}
