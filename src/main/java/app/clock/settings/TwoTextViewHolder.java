/*
 * Holds a row whose first two children are its title and subtitle. The constructor casts both, so
 * those children must be TextViews.
 */
package app.clock.settings;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextViewHolder extends RecyclerView.ViewHolder {


    /**
     * The item title.
     */
    public final TextView titleView;

    /**
     * The item subtitle.
     */
    public final TextView subtitleView;

    public TwoTextViewHolder(ViewGroup group) {
        super(group);
        titleView = (TextView) group.getChildAt(0);
        subtitleView = (TextView) group.getChildAt(1);
    }
}
