package sorting;

import android.graphics.fonts.Font;

import java.util.Comparator;

/**
 * Orders font entries. Kind 4: file names, ignoring case. Any other kind: system Font objects by
 * file path, then weight, then slant, so that the entries of one file are next to each other.
 */
public final class FontComparator implements Comparator {
    public final int kind;

    public FontComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 4) {
            // Kind 4 entries must be Strings; any other kind casts both to Font, so mixed entries
            // throw ClassCastException.
            return ((String) a).compareToIgnoreCase((String) b);
        }
        Font first = (Font) a;
        Font second = (Font) b;
        int result = first.getFile().getPath().compareTo(second.getFile().getPath());
        if (result == 0) {
            result = Integer.compare(first.getStyle().getWeight(), second.getStyle().getWeight());
        }
        // Equal path and weight fall back to slant; all three equal compare as 0.
        return result != 0 ? result : Integer.compare(first.getStyle().getSlant(), second.getStyle().getSlant());
    }
}
