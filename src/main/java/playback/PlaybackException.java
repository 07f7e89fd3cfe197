/*
 * Abstract base for playback errors, carrying an integer error code and a millisecond timestamp
 * alongside the usual message and cause.
 */
package playback;

import support.EmptyPacket;

public abstract class PlaybackException extends Exception {
    public final int errorCode;
    public final long timestampMs;

    static {
        EmptyPacket.reserveField(0, 1, 2, 3, 4);
    }

    public PlaybackException(String message, Throwable cause, int errorCode, long timestampMs) {
        super(message, cause);
        this.errorCode = errorCode;
        this.timestampMs = timestampMs;
    }
}
