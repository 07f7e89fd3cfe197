package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A view holder with nothing beyond its view. */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    /**
     * RecyclerView.ViewHolder is abstract; this concrete class wraps any view as it is.
     */
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
