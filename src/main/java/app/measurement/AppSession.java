/*
 * Holds a named session with its origin, creation time, enabled flag and value; all fields but
 * active are final, and active always starts false.
 */
package app.measurement;

public final class AppSession
{

    public final String name;
    public final String origin;
    public final long creationTime;
    public boolean active;
    public final boolean enabled;
    public final long value;

    public AppSession(String name, String origin, long creationTime, boolean enabled, long value)
    {
        this.name = name;
        this.origin = origin;
        this.creationTime = creationTime;
        active = false;
        this.enabled = enabled;
        this.value = value;
    }

    /**
     * Short form: enabled is false and value is 0.
     */
    public AppSession(String name, String origin, long creationTime)
    {
        this(name, origin, creationTime, false, 0L);
    }
}
