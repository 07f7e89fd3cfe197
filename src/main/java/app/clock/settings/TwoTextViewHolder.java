package app.clock.settings;

import android.view.ViewGroup;
import android.widget.TextView;

import t1.Z_2;

public final class TwoTextViewHolder extends Z_2 {

    /**
     * The item title.
     */
    public final TextView titleView;

    /**
     * The item subtitle.
     */
    public final TextView subtitleView;

    /**
     * The group's first two children must be TextViews, title then subtitle; otherwise the casts
     * fail.
     */
    public TwoTextViewHolder(ViewGroup group) {
        super(group);
        titleView = (TextView) group.getChildAt(0);
        subtitleView = (TextView) group.getChildAt(1);
    }
}
