/*
 * Immutable snapshot of a playback position: which media item and period it is in, the position
 * and content position in milliseconds, and the ad group and ad indexes. equals and hashCode cover
 * the same nine fields, so equal snapshots hash alike.
 */
package playback;

import common.SettingsStore;

import java.util.Arrays;

import support.EmptyPacket;

public final class PositionInfo {
    public final Object windowUid;
    public final int mediaItemIndex;
    public final MediaItem mediaItem;
    public final Object periodUid;
    public final int periodIndex;
    public final long positionMs;
    public final long contentPositionMs;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;

    static {
        EmptyPacket.reserveField(0, 1, 2, 3, 4);
        EmptyPacket.reserveField(5);
        EmptyPacket.reserveField(6);
    }

    /**
     * Stores every argument as given, with no range or null checks.
     */
    public PositionInfo(Object windowUid, int mediaItemIndex, MediaItem mediaItem, Object periodUid, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndexInAdGroup) {
        this.windowUid = windowUid;
        this.mediaItemIndex = mediaItemIndex;
        this.mediaItem = mediaItem;
        this.periodUid = periodUid;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PositionInfo.class != obj.getClass()) {
            return false;
        }
        PositionInfo positionInfo = (PositionInfo) obj;
        // The cheap primitive comparisons run first, so most unequal snapshots are rejected before
        // the object fields are compared through SettingsStore.objectsEqual.
        if (this.mediaItemIndex == positionInfo.mediaItemIndex && this.periodIndex == positionInfo.periodIndex && this.positionMs == positionInfo.positionMs && this.contentPositionMs == positionInfo.contentPositionMs && this.adGroupIndex == positionInfo.adGroupIndex && this.adIndexInAdGroup == positionInfo.adIndexInAdGroup && SettingsStore.objectsEqual(this.mediaItem, positionInfo.mediaItem) && SettingsStore.objectsEqual(this.windowUid, positionInfo.windowUid) && SettingsStore.objectsEqual(this.periodUid, positionInfo.periodUid)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode boxes the fields in declaration order; the order affects the result, so
        // it must stay the same for equal snapshots to keep matching hashes.
        return Arrays.hashCode(new Object[]{this.windowUid, Integer.valueOf(this.mediaItemIndex), this.mediaItem, this.periodUid, Integer.valueOf(this.periodIndex), Long.valueOf(this.positionMs), Long.valueOf(this.contentPositionMs), Integer.valueOf(this.adGroupIndex), Integer.valueOf(this.adIndexInAdGroup)});
    }
}
