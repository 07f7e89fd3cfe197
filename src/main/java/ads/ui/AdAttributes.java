/*
 * Attribute id arrays, one for a color and one for two list spacing attributes.
 */
package ads.ui;

import ls.gesture.R;

public abstract class AdAttributes {
    public static final int[] colorAttrs = {
            android.R.attr.color
    };

    public static final int[] spacingAttrs = {
            R.attr.lmSideMargins,
            R.attr.lmSpacing
    };
}
