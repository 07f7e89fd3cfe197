package app.wallpapers.search;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import model.Photo;
import raldezo.wallpaper.utils.PicassoDecoder;
import raldezo.wallpaper.utils.PicassoRegionDecoder;

/**
 * Preview of one result photo (its JSON under "v", as PhotoAdapter builds it): the image at the
 * screen's width in a zoomable view, decoded through Picasso, over the photo's own colour, with
 * the author's name.
 */
public class PhotoDetailFragment extends Fragment {
    public Photo photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The arguments must hold the photo's JSON under "v". Text that doesn't parse fails
            // the fragment's creation with IllegalArgumentException.
            photo = Photo.fromJson(new JSONObject(getArguments().getString("v")));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The photo's colour fills the area behind and around the image, and until the image is
        // decoded.
        root.setBackgroundColor(photo.color);
        SubsamplingScaleImageView image = new SubsamplingScaleImageView(inflater.getContext());
        // Both the full-image and the tiled decoding go through Picasso.
        image.setBitmapDecoderClass(PicassoDecoder.class);
        image.setRegionDecoderClass(PicassoRegionDecoder.class);
        // These are the system metrics, so this is the whole screen's width in pixels, not the
        // window's.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The parameters are joined with "&", so rawUrl must already carry a query part. At 1080
        // pixels wide this ends in "&fm=jpg&q=80&w=1080".
        image.setImage(ImageSource.uri(photo.rawUrl + "&fm=jpg&q=80&w=" + width));
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (photo.authorName != null) {
            TextView author = new TextView(inflater.getContext());
            author.setText(photo.authorName);
            author.setTextColor(Color.WHITE);
            author.setShadowLayer(4, 0, 0, Color.BLACK);
            // 16 dp in pixels; for example, density 2.75 gives 44.
            int padding = Math.round(16 * root.getResources().getDisplayMetrics().density);
            author.setPadding(padding, padding, padding, padding);
            // Added after the image so it is drawn on top, in the lower start corner.
            root.addView(author, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
        return root;
    }
}
