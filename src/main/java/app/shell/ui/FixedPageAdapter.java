package app.shell.ui;

import android.view.View;
import android.view.ViewGroup;

import t1.B_2;
import t1.Z_2;

/** Adapter with three empty full-size pages. */
public final class FixedPageAdapter extends B_2 {

    public final int itemCount;

    public FixedPageAdapter() {
        // Always three pages.
        itemCount = 3;
    }

    @Override
    public int g() {
        return itemCount;
    }

    /**
     * Pages hold no data, so binding does nothing.
     */
    @Override
    public void q(Z_2 vh, int i) {}

    @Override
    public Z_2 s(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // -1 is MATCH_PARENT in both dimensions.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new common.SimpleViewHolder(view);
    }
}
