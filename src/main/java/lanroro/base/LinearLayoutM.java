/*
 * Lays out children vertically and spaces them with margins that are set as each child is added or
 * removed. Every child gets a bottom margin equal to spacing, plus side margins when those are
 * enabled. Only the current first child gets a top margin, and that margin moves when a child is
 * inserted at the front or the first child is removed.
 */
package lanroro.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ads.ui.AdAttributes;

import ls.gesture.R;

import app.intruder.IntruderStore;

public class LinearLayoutM extends LinearLayout {
    public final int spacing;
    public final boolean useSideMargins;

    public LinearLayoutM(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        try (TypedArray a = context.obtainStyledAttributes(attrs, AdAttributes.spacingAttrs)) {
            float dim = a.getDimension(1, -1);
            // A positive spacing attribute wins; a zero, negative or missing one falls back to the
            // theme's listPreferredItemPaddingStart.
            spacing = (int) (dim > 0 ? dim : IntruderStore.toDimension(IntruderStore.resolveAttribute(context, R.attr.listPreferredItemPaddingStart)));
            useSideMargins = a.getBoolean(0, false);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();
        childLayoutParams.bottomMargin = spacing;
        // Children tagged "#na" keep their own side margins but still get the bottom margin.
        final String NO_APPLY_TAG = "#na";
        if (useSideMargins && !NO_APPLY_TAG.equals(child.getTag())) {
            childLayoutParams.rightMargin = spacing;
            childLayoutParams.leftMargin = spacing;
        }

        // Inserting at index 0 pushes the old first child to index 1. For example, with spacing
        // 16, adding C in front of A gives C a top margin of 16 and sets A's top margin to 0.
        if (child == getChildAt(0)) {
            childLayoutParams.topMargin = spacing;

            // reset the top margin of the second child
            View secondChild = getChildAt(1);
            if (secondChild != null) {
                LayoutParams secondLayoutParams = (LayoutParams) secondChild.getLayoutParams();
                secondLayoutParams.topMargin = 0;
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // After a removal, the new first child, if there is one, takes the top margin; margins on
        // the removed view are left as they were.
        View firstChild = getChildAt(0);
        if (firstChild != null) {
            LayoutParams childLayoutParams = (LayoutParams) firstChild.getLayoutParams();
            childLayoutParams.topMargin = spacing;
        }
    }
}
