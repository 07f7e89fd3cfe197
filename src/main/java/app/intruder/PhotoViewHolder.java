package app.intruder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ls.gesture.R;

/** One grid cell: the photo and its date (the date also carries the selection icon). */
public final class PhotoViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final TextView dateView;

    public PhotoViewHolder(final View root) {
        super(root);
        // The cell layout must hold both ids; the views are found once here rather than on every
        // bind.
        imageView = root.findViewById(R.id.intruder_photo_image);
        dateView = root.findViewById(R.id.intruder_photo_date);
    }
}
