package adlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of an ad row: an empty frame the native ad view is put into. */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    public AdViewHolder(View itemView) {
        super(itemView);
    }
}
