package lockscreen;

import android.content.Context;
import android.widget.FrameLayout;

/** The view the lock screen shows (its window focus is checked by WindowFocusCheck). */
public class LockView extends FrameLayout {
    /**
     * There is no (Context, AttributeSet) constructor, so this view can't be inflated from XML.
     */
    public LockView(Context context) {
        super(context);
    }
}
