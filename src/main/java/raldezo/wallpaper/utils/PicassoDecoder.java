package raldezo.wallpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.Keep;

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Kept through code shrinking so the image view library can still create this decoder from its
 * class.
 */
@Keep
public class PicassoDecoder implements ImageDecoder {
    @Override // com.davemorrissey.labs.subscaleview.decoder.ImageDecoder
    public Bitmap decode(Context context, Uri uri) throws Exception {
        Picasso picasso = Picasso.get();
        RequestCreator creator = picasso.load(uri);
        // Decoding blocks until the image is loaded, so this runs only off the main thread and
        // throws otherwise.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // When there is no uri there is nothing to load, so null is returned without a
            // request.
            if (uri != null) {
                // The request is run on this thread through Picasso's public blocking get().
                return creator.get();
            }
            return null;
        }
        throw new IllegalStateException("Method call should not happen from the main thread.");
    }
}
