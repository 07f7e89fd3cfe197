/*
 * Wraps a CommandFlags value as a value object. Equality and hash code both rest wholly on the
 * flags, so two instances that hold equal flags compare equal and hash the same.
 */
package playback;

import android.util.SparseBooleanArray;

import support.Assertions;
import support.EmptyPacket;

public final class Commands {
    public final CommandFlags flags;

    static {
        new SparseBooleanArray();
        Assertions.checkState(true);
        EmptyPacket.reserveField(0);
    }

    /**
     * The flags are stored as given, and equals and hashCode call methods on them, so they must
     * not be null.
     */
    public Commands(CommandFlags commandFlags) {
        this.flags = commandFlags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because the class is final, the instanceof test here matches only other Commands
        // instances.
        if (obj instanceof Commands) {
            return this.flags.equals(((Commands) obj).flags);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.flags.hashCode();
    }
}
