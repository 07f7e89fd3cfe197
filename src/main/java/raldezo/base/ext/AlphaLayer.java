package raldezo.base.ext;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A full-size layer over the lock pages holding the views that slide with the pager
 * (PermissionUtils.addAlphaLayer, PagerSlideListener).
 */
public class AlphaLayer extends FrameLayout {
    /**
     * There is only a code constructor, so this view cannot be inflated from XML.
     */
    public AlphaLayer(Context context) {
        super(context);
    }
}
