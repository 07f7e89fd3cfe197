/*
 * Immutable playback speed and pitch, both required to be above zero, with the speed also kept as
 * a rounded integer scale.
 */
package playback;

import java.util.Locale;

import support.Assertions;
import support.EmptyPacket;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);
    public final float speed;
    public final float pitch;
    /**
     * Holds speed times 1000, rounded: a speed of 1.5 gives 1500, and 0.9996 gives 1000.
     */
    public final int scaledUsPerMs;

    static {
        EmptyPacket.reserveField(0);
        EmptyPacket.reserveField(1);
    }

    public PlaybackParameters(float speed, float pitch) {
        boolean valid = true;
        // Both bounds are checked before any field is assigned, so a zero or negative speed or
        // pitch stops construction.
        Assertions.checkArgument(speed > 0.0f);
        if (pitch <= 0.0f) {
            valid = false;
        }
        Assertions.checkArgument(valid);
        this.speed = speed;
        this.pitch = pitch;
        this.scaledUsPerMs = Math.round(speed * 1000.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PlaybackParameters.class == obj.getClass()) {
            PlaybackParameters playbackParameters = (PlaybackParameters) obj;
            // Uses exact float comparison, so 1.0 and 1.0000001 count as different.
            if (this.speed != playbackParameters.speed || this.pitch != playbackParameters.pitch) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.floatToRawIntBits(this.pitch) + ((Float.floatToRawIntBits(this.speed) + 527) * 31);
    }

    @Override
    public final String toString() {
        Object[] args = {Float.valueOf(this.speed), Float.valueOf(this.pitch)};
        int sdkInt = EmptyPacket.sdkInt;
        // Locale.US keeps '.' as the decimal separator whatever the device locale; a speed of 1.5
        // prints as 1.50.
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", args);
    }
}
