/*
 * Sizes itself from the dot count. setMax asks for a new layout because the width depends on max,
 * while setProgress only redraws. setProgress notifies the listener on every call, even when the
 * value is unchanged.
 */
package raldezo.pin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.intruder.IntruderStore;

/**
 * Row of dots, one per digit of the PIN (max); the first progress dots are filled. Changes of the
 * progress go to the progress listener.
 */
public class Indicator extends View {
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int keyGap;
    private int max = 4;
    private int progress;
    private ProgressListener progressListener;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = IntruderStore.dpToPx(context, 12.0f);
        keyGap = IntruderStore.dpToPx(context, 16.0f);
        paint.setStrokeWidth(IntruderStore.dpToPx(context, 1.5f));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        requestLayout();
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** Space between two dots, in pixels. */
    public int getKeyGap() {
        return keyGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, max 4 with 12dp dots and 16dp gaps gives 4*12 + 3*16 = 96dp, plus padding.
        // Math.max keeps max 0 at zero width instead of subtracting one gap.
        int width = max * dotSize + Math.max(0, max - 1) * keyGap + getPaddingLeft() + getPaddingRight();
        int height = dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = max * dotSize + Math.max(0, max - 1) * keyGap;
        // Centres the row in the full view width, ignoring padding. x starts at the first dot's
        // centre, half a dot in from the row's left edge.
        float x = (getWidth() - width) / 2f + dotSize / 2f;
        float y = getHeight() / 2f;
        paint.setColor(0xFF808080);
        for (int i = 0; i < max; i++) {
            // A progress above max fills every dot, and zero or a negative progress fills none.
            paint.setStyle(i < progress ? Paint.Style.FILL : Paint.Style.STROKE);
            // The radius is reduced by the stroke width so the outlined dots stay inside dotSize.
            canvas.drawCircle(x, y, dotSize / 2f - paint.getStrokeWidth(), paint);
            x += dotSize + keyGap;
        }
    }
}
