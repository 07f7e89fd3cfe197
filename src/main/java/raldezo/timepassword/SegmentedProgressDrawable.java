/*
 * Progress drawable that splits the bar into equal segments separated by transparent gaps and
 * fills them according to the drawable level. Optional settings arrive as key/value varargs, which
 * SettingsStore turns into a map. Missing keys fall back to three segments, theme colours and dp
 * sizes.
 */
package raldezo.timepassword;

import common.SettingsStore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;


import app.intruder.IntruderStore;

import java.util.HashMap;

import ls.gesture.R;

public final class SegmentedProgressDrawable extends Drawable {

    public final Paint paint;

    public final int segmentCount;

    public final int indicatorColor;

    public final int trackColor;

    public final float trackThickness;

    public final float gapWidth;

    public SegmentedProgressDrawable(Context context, Object... params) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Keys read are segNum, indicatorColor and trackColor as Integer, and trackThickness and
        // gapWidth as Float; a value of another type fails the cast.
        HashMap map = SettingsStore.argsToMap(params);
        Integer defaultSegments = 3;
        segmentCount =
            ((Integer) SettingsStore.getOrDefault(map, "segNum", defaultSegments));

        Integer indicatorColor = null;
        String key = "indicatorColor";
        indicatorColor =
            ((Integer) SettingsStore.getOrDefault(map, key, indicatorColor));
        // Colours missing from the map come from the theme's colorPrimary and
        // colorControlHighlight attributes.
        this.indicatorColor = indicatorColor != null
            ? indicatorColor
            : IntruderStore.resolveColor(context, R.attr.colorPrimary);

        Integer trackColor = null;
        key = "trackColor";
        trackColor =
            ((Integer) SettingsStore.getOrDefault(map, key, trackColor));
        this.trackColor = trackColor != null
            ? trackColor
            : IntruderStore.resolveColor(context, R.attr.colorControlHighlight);

        Float trackThickness = null;
        key = "trackThickness";
        trackThickness =
            ((Float) SettingsStore.getOrDefault(map, key, trackThickness));
        this.trackThickness = trackThickness != null
            ? trackThickness
            : IntruderStore.dpToPx(context, 4.0f);

        Float gapWidth = null;
        key = "gapWidth";
        gapWidth =
            ((Float) SettingsStore.getOrDefault(map, key, gapWidth));
        this.gapWidth = gapWidth != null
            ? gapWidth
            : IntruderStore.dpToPx(context, 8.0f);
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint paint = this.paint;
        int paintColor = this.indicatorColor;
        paint.setColor(paintColor);
        Rect bounds =
            getBounds();
        float top;
        float bottom;
        float trackThickness = this.trackThickness;
        // A bar thinner than the bounds is centred vertically; otherwise it fills the full height.
        if (bounds.height() > trackThickness) {
            top = (bounds.height() - trackThickness) / 2f;
            bottom = top + trackThickness;
        } else {
            top = 0;
            bottom = bounds.height();
        }
        int width =
            bounds.width();
        float gapWidth = this.gapWidth;
        int segmentCount = this.segmentCount;
        float gapsWidth = (segmentCount - 1) * gapWidth;
        float availableWidth = width - gapsWidth;
        // Example: a width of 300, three segments and 8px gaps leave 284px, so each segment is
        // about 94.7px wide.
        float segmentWidth = availableWidth / ((float) segmentCount);
        float segmentFrac = 1.0f / ((float) this.segmentCount);
        int level = getLevel();
        // The level runs from 0 to 10000, so 5000 gives a fraction of 0.5.
        float fraction = ((float) level) / 10_000f;
        int i = 0;
        while (i < segmentCount) {
            float startX = (segmentWidth + gapWidth) * ((float) i);
            float endX = startX + segmentWidth;
            float segStart = ((float) i) * segmentFrac;
            float segEnd = segStart + segmentFrac;
            // With a fraction of 0.5, the middle segment (0.333 to 0.667) is split at x = 0.167 ×
            // 284 + 102.7 = 150. Segments before it are drawn in the indicator colour. The paint
            // stays in the track colour after the split, so every later segment is drawn as track.
            if (segStart <= fraction && fraction < segEnd) {
                // The segment holding the current level is split at the level's position
                float clipX = (fraction - segStart) * (segmentCount * segmentWidth) + startX;
                canvas.drawRect(startX, top, clipX, bottom, paint);
                paint.setColor(trackColor);
                canvas.drawRect(clipX, top, endX, bottom, paint);
            } else {
                canvas.drawRect(startX, top, endX, bottom, paint);
            }
            i++;
        }
    }

    @Override
    public final int getOpacity() {
        // The gaps between segments stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Invalidating on each level change makes the ProgressBar's progress updates redraw the
     * segments.
     */
    @Override
    public final boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
