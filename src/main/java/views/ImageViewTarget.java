/*
 * Puts the result of a Picasso load into one ImageView. The placeholder, the loaded bitmap or the
 * error drawable replaces whatever image the view holds, in the order Picasso reports them.
 */
package views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Picasso target that puts the loaded image into an ImageView (type 1: the intruder intro image). */
public final class ImageViewTarget implements Target {

    public final ImageView imageView;
    public final int type;

    /**
     * Picasso keeps targets only weakly, so whoever starts the load must keep this object
     * reachable until a callback arrives.
     */
    public ImageViewTarget(ImageView imageView, int type) {
        this.imageView = imageView;
        this.type = type;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        imageView.setImageDrawable(placeHolderDrawable);
    }
}
