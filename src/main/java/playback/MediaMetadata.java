/*
 * Holds an immutable set of media details, such as titles, people, dates, numbering, station and
 * artwork, copied from a MetadataBuilder. The constructor reconciles three linked builder values,
 * isPlayable, mediaType and artworkType, filling in whichever can be inferred from the others
 * before it stores everything. buildUpon goes the other way, loading a new builder from the stored
 * fields so that a changed copy can be made. equals and hashCode compare the fields by value, with
 * the artwork bytes compared by their content.
 */
package playback;

import support.EmptyPacket;

import java.util.Arrays;

public final class MediaMetadata {
    /**
     * Shared instance built from a fresh, untouched builder, so each of its fields holds whatever
     * a new MetadataBuilder starts with.
     */
    public static final MediaMetadata EMPTY;
    public final CharSequence albumArtist;
    public final CharSequence albumTitle;
    public final CharSequence artist;
    /**
     * Compared and hashed by array content in equals and hashCode, not by reference.
     */
    public final byte[] artworkData;
    public final Integer artworkType;
    public final CharSequence composer;
    public final CharSequence conductor;
    public final Integer discNumber;
    public final Integer folderType;
    public final CharSequence genre;
    public final Boolean isPlayable;
    public final Integer mediaType;
    public final Integer recordingDay;
    public final Integer recordingMonth;
    public final Integer recordingYear;
    public final Integer releaseDay;
    public final Integer releaseMonth;
    public final Integer releaseYear;
    public final Integer totalTrackCount;
    public final Integer trackNumber;
    public final CharSequence writer;
    public final CharSequence title;
    public final CharSequence station;
    public final CharSequence displayTitle;

    static {
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        EMPTY = new MediaMetadata(metadataBuilder);
        EmptyPacket.reserveField(0, 1, 2, 3, 4);
        EmptyPacket.reserveField(5, 6, 8, 9, 10);
        EmptyPacket.reserveField(11, 12, 13, 14, 15);
        EmptyPacket.reserveField(16, 17, 18, 19, 20);
        EmptyPacket.reserveField(21, 22, 23, 24, 25);
        EmptyPacket.reserveField(26, 27, 28, 29, 30);
        EmptyPacket.reserveField(31);
        EmptyPacket.reserveField(32);
        EmptyPacket.reserveField(1000);
    }

    /**
     * The three linked values are read into locals so that the steps below can rewrite them
     * without changing the builder.
     */
    public MediaMetadata(MetadataBuilder metadataBuilder) {
        Boolean isPlayable = metadataBuilder.isPlayable;
        Integer mediaType = metadataBuilder.mediaType;
        Integer artworkType = metadataBuilder.artworkType;
        // value starts at 1, which the first switch keeps for most artwork codes and the second
        // branch reads as playable; derived starts at 0, the result when nothing can be inferred.
        int value = 1;
        int derived = 0;
        // An explicit isPlayable takes priority: it decides mediaType where needed, and
        // artworkType is left as given.
        if (isPlayable != null) {
            if (!isPlayable) {
                // A non-playable item always ends with mediaType -1, replacing any value the
                // builder had.
                mediaType = -1;
            } else if (mediaType == null || mediaType.intValue() == -1) {
                // Derive the media type from the artwork type
                if (artworkType != null) {
                    // Artwork codes 1 to 19 and 31 to 35 keep value 1, codes 21 to 25 map to 2 to
                    // 6, and any other code, such as 20 or 28, gives 0. For example, isPlayable
                    // true, no mediaType and artworkType 23 yields mediaType 4.
                    switch (artworkType.intValue()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            break;
                        case 21:
                            value = 2;
                            break;
                        case 22:
                            value = 3;
                            break;
                        case 23:
                            value = 4;
                            break;
                        case 24:
                            value = 5;
                            break;
                        case 25:
                            value = 6;
                            break;
                        default:
                            value = 0;
                            break;
                    }
                    derived = value;
                }
                // With no artworkType, derived is still 0, so a playable item with an unknown
                // media type ends with mediaType 0 rather than null or -1.
                mediaType = derived;
            }
        } else if (mediaType != null) {
            // This branch runs only when isPlayable is null: a mediaType of -1 means not playable,
            // and any other value means playable.
            if (mediaType.intValue() == -1) {
                value = 0;
            }
            // isPlayable is filled in here, so after construction it is null only when both it and
            // mediaType were null in the builder.
            isPlayable = value != 0;
            // Derive the artwork type from the media type
            if (value != 0 && artworkType == null) {
                // The reverse mapping: mediaType 2 to 6 gives artwork 21 to 25, mediaType 1 leaves
                // derived at 0, and anything else gives 20. For example, mediaType 3 with no
                // artworkType yields artworkType 22, while an artworkType that is already set is
                // kept.
                switch (mediaType.intValue()) {
                    case 1:
                        break;
                    case 2:
                        derived = 21;
                        break;
                    case 3:
                        derived = 22;
                        break;
                    case 4:
                        derived = 23;
                        break;
                    case 5:
                        derived = 24;
                        break;
                    case 6:
                        derived = 25;
                        break;
                    default:
                        derived = 20;
                        break;
                }
                artworkType = derived;
            }
        }
        this.title = metadataBuilder.title;
        this.artist = metadataBuilder.artist;
        this.albumTitle = metadataBuilder.albumTitle;
        this.albumArtist = metadataBuilder.albumArtist;
        this.displayTitle = metadataBuilder.displayTitle;
        // The array reference is assigned directly, so the builder and this object share the same
        // bytes.
        this.artworkData = metadataBuilder.artworkData;
        this.trackNumber = metadataBuilder.trackNumber;
        this.totalTrackCount = metadataBuilder.totalTrackCount;
        this.folderType = metadataBuilder.folderType;
        // For mediaType, isPlayable and artworkType, the reconciled locals are stored, not the raw
        // builder values.
        this.mediaType = mediaType;
        this.isPlayable = isPlayable;
        this.releaseYear = metadataBuilder.recordingYear;
        this.recordingYear = metadataBuilder.recordingYear;
        this.recordingMonth = metadataBuilder.recordingMonth;
        this.recordingDay = metadataBuilder.recordingDay;
        this.releaseMonth = metadataBuilder.releaseMonth;
        this.releaseDay = metadataBuilder.releaseDay;
        this.discNumber = metadataBuilder.discNumber;
        this.writer = metadataBuilder.writer;
        this.composer = metadataBuilder.composer;
        this.conductor = metadataBuilder.conductor;
        this.genre = metadataBuilder.genre;
        this.station = metadataBuilder.station;
        this.artworkType = artworkType;
    }

    /**
     * Returns a new builder loaded from this object, including the reconciled mediaType,
     * isPlayable and artworkType, so building from it again feeds them to the constructor as
     * explicit values.
     */
    public final MetadataBuilder buildUpon() {
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.title = this.title;
        metadataBuilder.artist = this.artist;
        metadataBuilder.albumTitle = this.albumTitle;
        metadataBuilder.albumArtist = this.albumArtist;
        metadataBuilder.displayTitle = this.displayTitle;
        // The same array reference is handed on rather than a copy.
        metadataBuilder.artworkData = this.artworkData;
        metadataBuilder.trackNumber = this.trackNumber;
        metadataBuilder.totalTrackCount = this.totalTrackCount;
        metadataBuilder.folderType = this.folderType;
        metadataBuilder.mediaType = this.mediaType;
        metadataBuilder.isPlayable = this.isPlayable;
        metadataBuilder.recordingYear = this.recordingYear;
        metadataBuilder.recordingMonth = this.recordingMonth;
        metadataBuilder.recordingDay = this.recordingDay;
        metadataBuilder.releaseMonth = this.releaseMonth;
        metadataBuilder.releaseDay = this.releaseDay;
        metadataBuilder.discNumber = this.discNumber;
        metadataBuilder.writer = this.writer;
        metadataBuilder.composer = this.composer;
        metadataBuilder.conductor = this.conductor;
        metadataBuilder.genre = this.genre;
        metadataBuilder.station = this.station;
        metadataBuilder.artworkType = this.artworkType;
        return metadataBuilder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof. Every listed field must match,
        // with text and boxed numbers compared through EmptyPacket.objectsEqual and the artwork
        // compared by its bytes.
        if (obj != null && MediaMetadata.class == obj.getClass()) {
            MediaMetadata mediaMetadata = (MediaMetadata) obj;
            if (EmptyPacket.objectsEqual(this.title, mediaMetadata.title) && EmptyPacket.objectsEqual(this.artist, mediaMetadata.artist) && EmptyPacket.objectsEqual(this.albumTitle, mediaMetadata.albumTitle) && EmptyPacket.objectsEqual(this.albumArtist, mediaMetadata.albumArtist) && EmptyPacket.objectsEqual(this.displayTitle, mediaMetadata.displayTitle) && Arrays.equals(this.artworkData, mediaMetadata.artworkData) && EmptyPacket.objectsEqual(this.trackNumber, mediaMetadata.trackNumber) && EmptyPacket.objectsEqual(this.totalTrackCount, mediaMetadata.totalTrackCount) && EmptyPacket.objectsEqual(this.folderType, mediaMetadata.folderType) && EmptyPacket.objectsEqual(this.mediaType, mediaMetadata.mediaType) && EmptyPacket.objectsEqual(this.isPlayable, mediaMetadata.isPlayable) && EmptyPacket.objectsEqual(this.recordingYear, mediaMetadata.recordingYear) && EmptyPacket.objectsEqual(this.recordingMonth, mediaMetadata.recordingMonth) && EmptyPacket.objectsEqual(this.recordingDay, mediaMetadata.recordingDay) && EmptyPacket.objectsEqual(this.releaseMonth, mediaMetadata.releaseMonth) && EmptyPacket.objectsEqual(this.releaseDay, mediaMetadata.releaseDay) && EmptyPacket.objectsEqual(this.discNumber, mediaMetadata.discNumber) && EmptyPacket.objectsEqual(this.writer, mediaMetadata.writer) && EmptyPacket.objectsEqual(this.composer, mediaMetadata.composer) && EmptyPacket.objectsEqual(this.conductor, mediaMetadata.conductor) && EmptyPacket.objectsEqual(this.genre, mediaMetadata.genre) && EmptyPacket.objectsEqual(this.station, mediaMetadata.station) && EmptyPacket.objectsEqual(this.artworkType, mediaMetadata.artworkType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses Arrays.hashCode over the compared fields in a fixed order, plus constant slots that
        // add the same amount for every instance. The artwork enters through its content hash, so
        // arrays with equal bytes hash alike, as equals requires.
        return Arrays.hashCode(new Object[]{this.title, this.artist, this.albumTitle, this.albumArtist, null, null, this.displayTitle, null, null, Integer.valueOf(Arrays.hashCode(this.artworkData)), this.trackNumber, null, this.totalTrackCount, this.folderType, this.mediaType, this.isPlayable, null, this.recordingYear, this.recordingMonth, this.recordingDay, this.releaseMonth, this.releaseDay, this.discNumber, this.writer, this.composer, this.conductor, null, null, this.genre, null, this.station, this.artworkType, Boolean.TRUE});
    }
}
