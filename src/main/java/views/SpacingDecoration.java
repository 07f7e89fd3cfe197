package views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: each item is inset by the spacing on every side and the list is padded by
 * it, so neighbouring items are two spacings apart and the edges one plus one.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(RecyclerView list, int spacing) {
        this.spacing = spacing;
        // With spacing 8, items sit 16 apart and each edge gets 8 + 8 = 16, the same as the gap.
        list.setPadding(spacing, spacing, spacing, spacing);
        // Without this, items scrolled into the padding would be clipped.
        list.setClipToPadding(false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
