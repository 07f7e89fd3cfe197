package screen;

import android.content.Context;
import android.widget.FrameLayout;

/** The lock screen's root view; PagerSlideListener finds its pager in it. */
public class LockScreen extends FrameLayout {
    /**
     * Code-only constructor; no XML attribute set is taken.
     */
    public LockScreen(Context context) {
        super(context);
    }
}
