package views;

import androidx.recyclerview.widget.RecyclerView;

import widget.RatioImageView;

/** A result tile: the holder of one photo's image view. */
public final class PhotoHolder extends RecyclerView.ViewHolder {
    public final RatioImageView image;

    public PhotoHolder(RatioImageView image) {
        // The image view is the whole item view; the holder has no other views.
        super(image);
        this.image = image;
    }
}
