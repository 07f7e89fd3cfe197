package app.wallpapers.search;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import raldezo.wallpaper.utils.PicassoDecoder;

/**
 * Preview of an image the user imported (its uri under "v") in a zoomable view. Whole-image
 * decodes go through Picasso; tiles of the local image use the view's own region decoder, which
 * reads content uris (PicassoRegionDecoder fetches over HTTP only).
 */
public class ImportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SubsamplingScaleImageView image = new SubsamplingScaleImageView(inflater.getContext());
        // Only whole-image decoding is replaced; tiles still use the view's default region
        // decoder.
        image.setBitmapDecoderClass(PicassoDecoder.class);
        // The arguments must hold "v"; it is parsed as given, so a content or file uri both work.
        image.setImage(ImageSource.uri(Uri.parse(getArguments().getString("v"))));
        return image;
    }
}
