/*
 * Feeds the search results grid: each cell is an outline-clipped, center-cropped image built in
 * code and loaded by Picasso from the photo's raw URL, and tapping a cell opens a detail screen.
 * The adapter keeps no list of its own. It reads fragment.results.items on every count, bind and
 * click, so it always reflects whatever page the fragment holds at that moment. Each bound view
 * carries its position as a tag, and onClick uses that tag to find the photo again.
 */
package app.wallpapers.search;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.recyclerview.widget.RecyclerView;

import model.Photo;
import model.SearchPage;

import app.ui.AppCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

import views.PhotoHolder;

import widget.RatioImageView;

public final class PhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final SearchResultsFragment fragment;

    public PhotoAdapter(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RatioImageView image = new RatioImageView(parent.getContext(), null, 0);
        image.radius = 1.0F;
        image.setClipToOutline(true);
        PhotoHolder viewHolder = new PhotoHolder(image);
        // One listener, the adapter itself, serves every cell; the position tag set in
        // onBindViewHolder tells the cells apart.
        image.setOnClickListener(this);
        viewHolder.image.setAspectRatio(0.5625F);
        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder viewHolder = (PhotoHolder) holder;
        Photo photo = (Photo) fragment.results.items.get(position);
        // The size and format options are appended starting with "&", so rawUrl must already carry
        // a query string; w=200 keeps the thumbnail small.
        RequestCreator creator = Picasso.get()
                .load(photo.rawUrl + "&fm=jpg&fit=max&cs=tinysrgb&q=80&w=200");
        // The photo's own color fills the cell until the image arrives.
        creator.placeholder(new ColorDrawable(photo.color));
        creator.into(viewHolder.image, null);

        viewHolder.itemView.setTag(position);
    }

    @Override
    public final int getItemCount() {
        SearchPage results = fragment.results;
        if (results == null || results.items == null) {
            return 0;
        }
        return results.items.size();
    }

    @Override
    public final void onClick(View v) {
        int position = (int) v.getTag();
        Photo photo = (Photo) fragment.results.items.get(position);
        AppCallbacks navigator = new AppCallbacks(fragment.requireActivity());
        PhotoDetailFragment detail = new PhotoDetailFragment();
        String json;
        try {
            // Rebuilds the photo as JSON for PhotoDetailFragment; the mask drops the alpha byte,
            // so color 0xFF3366CC is written as "#3366CC".
            json = new JSONObject().put("id", photo.id).put("width", photo.width).put("height", photo.height)
                    .put("color", String.format("#%06X", Integer.valueOf(photo.color & 0xffffff)))
                    .put("urls", new JSONObject().put("raw", photo.rawUrl))
                    .put("user", new JSONObject().put("name", photo.authorName)
                            .put("username", photo.authorUsername))
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException();
        }
        navigator.showFragment(false, detail, "v", json);
    }
}
