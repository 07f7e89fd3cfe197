package views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Picasso target that puts the loaded image into an ImageView (type 1: the intruder intro image). */
public final class PreferenceItemHolder implements Target {

    public final ImageView imageView;
    public final int type;

    public PreferenceItemHolder(final ImageView imageView, final int type) {
        this.imageView = imageView;
        this.type = type;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {
        imageView.setImageDrawable(placeHolderDrawable);
    }
}
