package raldezo.wallpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.Keep;

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;
import com.squareup.picasso.A_2;
import com.squareup.picasso.E_2;
import com.squareup.picasso.F_2;
import com.squareup.picasso.G_2;
import com.squareup.picasso.L_2;
import com.squareup.picasso.e;
import com.squareup.picasso.m_2;

/**
 * Kept through code shrinking so the image view library can still create this decoder from its
 * class.
 */
@Keep
public class PicassoDecoder implements ImageDecoder {
    @Override // com.davemorrissey.labs.subscaleview.decoder.ImageDecoder
    public Bitmap decode(Context context, Uri uri) {
        A_2 picasso = A_2.d();
        G_2 creator = new G_2(picasso, uri, 0);
        long nanoTime = System.nanoTime();
        StringBuilder sb = L_2.a;
        // Decoding blocks until the image is loaded, so this runs only off the main thread and
        // throws otherwise.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            E_2 data = creator.b;
            // When data.a is null and data.b is 0 there is nothing to load, so null is returned
            // without a request.
            if (data.a != null || data.b != 0) {
                F_2 request = creator.a(nanoTime);
                m_2 action = new m_2(picasso, null, request, creator.c, creator.d, L_2.b(request, new StringBuilder()), creator.f, 0);
                return e.d(picasso, picasso.c, picasso.d, picasso.e, action).e();
            }
            return null;
        }
        throw new IllegalStateException("Method call should not happen from the main thread.");
    }
}
