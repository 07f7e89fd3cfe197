/*
 * A viewer page built in code: a black, fit-centred ImageView into which Picasso loads one photo
 * file chosen from the fragment's arguments.
 */
package app.intruder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/** Shows one intruder photo full size: index "i" of the path list "f". */
public class IntruderPhotosPlainFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(inflater.getContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // requireArguments throws when no arguments were set; "f" must hold String paths and "i" a
        // valid index into them.
        final ArrayList paths = (ArrayList) requireArguments().get("f");
        Picasso.get().load(new File((String) paths.get(requireArguments().getInt("i")))).into(imageView);
        return imageView;
    }
}
