package adlist;

/**
 * Ad rows at firstPosition, firstPosition + interval, ... (interval - 1 items between two ads);
 * an ad is placed only with at least one item after it. repeating false keeps only the first ad.
 */
public final class AdSpacing implements AdPositions {
    public final int firstPosition;
    public final int interval;
    public final boolean repeating;

    public AdSpacing(int firstPosition, int interval, boolean repeating) {
        this.firstPosition = firstPosition;
        this.interval = interval;
        this.repeating = repeating;
    }

    @Override
    public int adCount(int itemCount) {
        if (itemCount <= firstPosition) {
            return 0;
        }
        int count = (itemCount - firstPosition - 1) / (interval - 1) + 1;
        return repeating ? count : 1;
    }

    @Override
    public int adPosition(int index) {
        return firstPosition + index * interval;
    }

    @Override
    public int adsBefore(int adapterPosition, int itemCount) {
        if (adapterPosition <= firstPosition) {
            return 0;
        }
        return Math.min(adCount(itemCount), (adapterPosition - firstPosition - 1) / interval + 1);
    }

    @Override
    public boolean isAd(int adapterPosition, int itemCount) {
        int offset = adapterPosition - firstPosition;
        return offset >= 0 && offset % interval == 0 && offset / interval < adCount(itemCount);
    }
}
