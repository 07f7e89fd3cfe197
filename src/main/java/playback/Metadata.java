/*
 * Holds an array of MetadataEntry items together with one presentation time in microseconds, and
 * can be written to and read from a Parcel. Appending never changes an instance: it returns a new
 * one with the combined entries and the same time. writeToParcel and the Parcel constructor use
 * the same order (count, then entries, then time) and must stay in step.
 */
package playback;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.Arrays;
import java.util.List;

import parcel.ParcelableFactory;

import support.EmptyPacket;

public final class Metadata implements Parcelable {
    public static final Parcelable.Creator<Metadata> CREATOR = new ParcelableFactory(27);
    public final long presentationTimeUs;
    public final MetadataEntry[] entries;

    /**
     * Supplies a fixed constant as the time; toString leaves the time out when it holds that
     * value.
     */
    public Metadata(MetadataEntry... entries) {
        this(-9223372036854775807L, entries);
    }

    public final Metadata appendEntries(MetadataEntry... additions) {
        // With no additions, the same instance is returned rather than a copy.
        if (additions.length == 0) {
            return this;
        }
        int sdkInt = EmptyPacket.sdkInt;
        MetadataEntry[] entries = this.entries;
        // copyOf makes a copy long enough for the additions; the original array is left
        // untouched.
        MetadataEntry[] combined = Arrays.copyOf(entries, entries.length + additions.length);
        System.arraycopy(additions, 0, combined, entries.length, additions.length);
        return new Metadata(this.presentationTimeUs, combined);
    }

    public final Metadata appendMetadata(Metadata metadata) {
        // A null argument returns this unchanged. Otherwise only the argument's entries are taken,
        // and its presentation time is dropped in favour of this one's.
        return metadata == null ? this : appendEntries(metadata.entries);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Metadata.class != obj.getClass()) {
            return false;
        }
        Metadata metadata = (Metadata) obj;
        // Entries are compared element by element and in order, together with the exact time.
        if (Arrays.equals(this.entries, metadata.entries) && this.presentationTimeUs == metadata.presentationTimeUs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The result is the entries' hash times 31 plus the time's hash from AppUtils.hashLong, so
        // equal objects hash alike.
        return AppUtils.hashLong(this.presentationTimeUs) + (Arrays.hashCode(this.entries) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("entries=").append(Arrays.toString(this.entries));
        long presentationTimeUs = this.presentationTimeUs;
        return builder.append(presentationTimeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + presentationTimeUs).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        MetadataEntry[] entries = this.entries;
        parcel.writeInt(entries.length);
        for (MetadataEntry metadataEntry : entries) {
            parcel.writeParcelable(metadataEntry, 0);
        }
        parcel.writeLong(this.presentationTimeUs);
    }

    public Metadata(long presentationTimeUs, MetadataEntry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        // The array is stored as given, not copied, so appendEntries relies on copyOf to avoid
        // altering it.
        this.entries = entries;
    }

    public Metadata(List<? extends MetadataEntry> list) {
        // An empty list gives zero entries and the default time.
        this(list.toArray(new MetadataEntry[0]));
    }

    public Metadata(Parcel parcel) {
        // Reads the count first, then that many entries, then the time, mirroring writeToParcel.
        this.entries = new MetadataEntry[parcel.readInt()];
        for (int i = 0; i < this.entries.length; i++) {
            this.entries[i] = parcel.readParcelable(MetadataEntry.class.getClassLoader());
        }
        this.presentationTimeUs = parcel.readLong();
    }
}
