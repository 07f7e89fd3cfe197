package ads.ui;

import ls.gesture.R;

public abstract class AdAttributes {
    /**
     * Passed to styled-attribute lookups; indices into these arrays follow element order.
     */
    public static final int[] themeAttrs = {
            16843173
    };

    public static final int[] styleAttrs = {
            R.attr.lmSideMargins,
            R.attr.lmSpacing
    };
}
