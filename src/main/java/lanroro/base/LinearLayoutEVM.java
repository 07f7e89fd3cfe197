/*
 * Vertical list that spaces its children by one theme-derived gap: each added child gets the gap
 * below it, and whichever child is first also gets it above.
 */
package lanroro.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.intruder.IntruderStore;

import raldezo.draw.R;

/** @noinspection NullableProblems*/
public class LinearLayoutEVM extends LinearLayout {

    public final int itemSpacing;

    public LinearLayoutEVM(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        // The cast truncates the dimension to whole pixels.
        itemSpacing = (int) IntruderStore.getAttrDimension(context, R.attr.listPreferredItemPaddingStart);
    }

    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);
        int spacing = itemSpacing;
        ((LinearLayout.LayoutParams)child.getLayoutParams()).bottomMargin = spacing;
        // Only a child added at index 0 takes the top gap; the former first child, now at index 1,
        // drops its top gap so gaps are not doubled.
        if(child == getChildAt(0)) {
            ((LinearLayout.LayoutParams) child.getLayoutParams()).topMargin = spacing;
            if(getChildCount() >= 2) {
                ((LinearLayout.LayoutParams) getChildAt(1).getLayoutParams()).topMargin = 0;
            }
        }
    }

    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // After a removal the child now first regains the top gap; an empty layout needs nothing.
        if(getChildCount() > 0) {
            ((LinearLayout.LayoutParams) getChildAt(0).getLayoutParams()).topMargin = itemSpacing;
        }
    }

}
