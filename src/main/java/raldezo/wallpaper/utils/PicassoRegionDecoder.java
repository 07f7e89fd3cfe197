/*
 * Decodes rectangular parts of an image loaded from a uri, for a subsampling image view. init
 * fetches the image, builds a BitmapRegionDecoder and reports its size. decodeRegion, isReady and
 * recycle then all use that one decoder, so init must run first.
 */
package raldezo.wallpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.Keep;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import okhttp3.Request;

import java.io.IOException;

import net.MediaSourceFactory;

@Keep
public class PicassoRegionDecoder implements ImageRegionDecoder {
    private BitmapRegionDecoder mDecoder;
    /**
     * Guards the decoder so that only one region is decoded at a time.
     */
    private final Object mDecoderLock = new Object();

    /**
     * inSampleSize shrinks the output: a value of 4 returns a bitmap a quarter of the region's
     * width and height. A null result is turned into a RuntimeException.
     */
    @Override // com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
    public Bitmap decodeRegion(Rect rect, int inSampleSize) {
        Bitmap bitmap;
        synchronized (this.mDecoderLock) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            bitmap = this.mDecoder.decodeRegion(rect, options);
            if (bitmap == null) {
                throw new RuntimeException("Region decoder returned null bitmap - image format may not be supported");
            }
        }
        return bitmap;
    }

    /**
     * The uri text becomes the URL of an OkHttp request sent through MediaSourceFactory. The
     * response body stream feeds the decoder, and the image's full width and height are returned.
     */
    @Override // com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
    public Point init(Context context, Uri uri) throws IOException {
        MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(context);
        Request.Builder request = new Request.Builder();
        request.url(uri.toString());
        this.mDecoder = BitmapRegionDecoder.newInstance(mediaSourceFactory.load(request.build()).body().byteStream(), false);
        return new Point(this.mDecoder.getWidth(), this.mDecoder.getHeight());
    }

    /**
     * Returns false before init and after recycle.
     */
    @Override // com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
    public boolean isReady() {
        BitmapRegionDecoder bitmapRegionDecoder = this.mDecoder;
        return !(bitmapRegionDecoder == null || bitmapRegionDecoder.isRecycled());
    }

    @Override // com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
    public void recycle() {
        this.mDecoder.recycle();
    }
}
