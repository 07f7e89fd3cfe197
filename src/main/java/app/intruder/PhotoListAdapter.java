/*
 * Keeps the paths list by reference and counts items straight from it, so the photos fragment can
 * remove entries and then notify. The two-argument bind forwards with an empty payload list, so a
 * subclass binds in the three-argument form and uses bindPhoto for a PhotoViewHolder.
 */
package app.intruder;

import android.text.format.DateFormat;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** Grid adapter over photo file paths: the photo and the time it was taken. */
public abstract class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList paths;

    public PhotoListAdapter(final ArrayList paths) {
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    public final void bindPhoto(final PhotoViewHolder holder, final int position) {
        final File file = new File((String) paths.get(position));
        // fit() defers loading until the view is measured, and centerCrop then fills the cell
        // without distortion.
        Picasso.get().load(file).fit().centerCrop().into(holder.imageView);
        final Date date = new Date(file.lastModified());
        holder.dateView.setText(DateFormat.getDateFormat(holder.itemView.getContext()).format(date)
                + " " + DateFormat.getTimeFormat(holder.itemView.getContext()).format(date));
    }
}
