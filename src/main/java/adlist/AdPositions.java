package adlist;

/**
 * Where ad rows sit among a list's items: adapter positions count items and ads together.
 */
public interface AdPositions {
    /** Number of ad rows shown with itemCount items. */
    int adCount(int itemCount);

    /** Adapter position of the ad row with the given index. */
    int adPosition(int index);

    /** Number of ad rows before the adapter position, with itemCount items. */
    int adsBefore(int adapterPosition, int itemCount);

    /** True when the adapter position holds an ad row, with itemCount items. */
    boolean isAd(int adapterPosition, int itemCount);
}
