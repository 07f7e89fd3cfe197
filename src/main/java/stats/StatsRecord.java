package stats;

/**
 * A small record of an event: when it last happened (time), how often (count) and an optional
 * value; kind tells the records apart.
 */
public final class StatsRecord {
    public final int kind;
    public Object value;
    public long time;
    /**
     * time and count start at 0 until the owner sets them.
     */
    public int count;

    public StatsRecord(int kind) {
        this.kind = kind;
    }
}
