/*
 * Draws its text as a replacement span, with a red arc and two corner marks above the text and a
 * straight red line below it. getSize measures the text and the arc and stores the widths in
 * fields that draw reads later, so draw relies on getSize having run for the same text and paint.
 * The draw method's paint argument renders the text, while the field paint draws every stroke.
 */
package raldezo.timepassword;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class CurvedUnderlineSpan extends ReplacementSpan {
    /**
     * Draws two lines of the given length meeting at a right angle at (x, y), rotated by degrees.
     * Used for the marks at the arc's ends.
     */
    public static void drawCorner(
        Canvas canvas,
        float x,
        float y,
        float degrees,
        float length,
        Paint paint
    ) {
        // save and restore keep the translation and rotation from affecting later drawing on the
        // canvas.
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(degrees);
        canvas.drawLine(0.0f, length, 0.0f, 0.0f, paint);
        canvas.drawLine(0.0f, 0.0f, length, 0.0f, paint);
        canvas.restore();
    }

    public float arcWidth;
    public final Paint paint;
    public float textWidth;
    /**
     * When false, only the text and the underline are drawn.
     */
    public boolean showArc = true;
    public int spanWidth;

    public CurvedUnderlineSpan(float strokeWidth) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(Color.RED);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(
        Canvas canvas,
        CharSequence text,
        int start,
        int end,
        float x,
        int top,
        int y,
        int bottom,
        Paint paint
    ) {
        float offset;

        {
            float result = 0.0f;
            float cw = result;
            // When the arc is wider, the span is sized to the arc, so the text is shifted by half
            // the spare width to sit centred; otherwise the offset is zero.
            boolean arcWider = this.arcWidth > this.textWidth;
            if (arcWider)
                cw = 0.5f;
            float cw2 = (this.spanWidth - this.textWidth) * cw;
            offset = cw2;
        }
        float textX = x + offset;
        canvas.drawText(text, start, end, textX, y, paint);

        if (this.showArc) {
            // Sizes follow the text size: at 40px the arc radius is 16, its half width 12.8 and
            // its half height 11.2.
            float arcRadius = paint.getTextSize() * 0.4f;
            float halfSpan = arcRadius * 0.8f;
            float arcHeight = 0.7f * arcRadius;

            float centerX = x + (this.spanWidth * 0.5f);
            // Font metrics top is negative, so the arc's centre line sits one arc height below the
            // font's top, over the glyphs.
            float baseY = y + paint.getFontMetrics().top + arcHeight;
            float strokeHalf = this.paint.getStrokeWidth() * 0.5f;
            float arcY = baseY + strokeHalf;
            float leftX = centerX - halfSpan;
            float rightX = centerX + halfSpan;
            Paint stroke = this.paint;
            // A start angle of 0 and a sweep of -180 draw the upper half of the oval, from its
            // right end over the top to its left end.
            canvas.drawArc(
                leftX,
                arcY - arcHeight,
                rightX,
                arcY + arcHeight,
                0.0f,
                -180.0f,
                false,
                stroke
            );
            float cornerLen = arcRadius * 0.5f;
            drawCorner(canvas, rightX, arcY, -150.0f, cornerLen, stroke);
            drawCorner(canvas, leftX, arcY, -120.0f, cornerLen, stroke);
        }

        {
            float halfStroke =
                this.paint.getStrokeWidth() * 0.5f;
            // The underline is inset by a full stroke width at each end and placed half a stroke
            // plus half the descent below the baseline.
            float inset =
                halfStroke + (this.paint.getStrokeWidth() * 0.5f);
            float halfDescent = paint.descent() * 0.5f;
            float strokeTop = y + (this.paint.getStrokeWidth() * 0.5f);
            float lineY = strokeTop + halfDescent;
            float lineLeftPad =
                inset + x;
            float lineRight =
                x + this.spanWidth - inset;
            Paint stroke = this.paint;
            canvas.drawLine(lineLeftPad, lineY, lineRight, lineY, stroke);
        }
    }

    @Override
    public int getSize(
        Paint paint,
        CharSequence text,
        int start,
        int end,
        Paint.FontMetricsInt fontMetricsInt
    ) {
        if (fontMetricsInt != null) {
            // Copying the paint's own metrics keeps the line height unchanged by the span.
            Paint.FontMetricsInt src = paint.getFontMetricsInt();
            Paint.FontMetricsInt dest = fontMetricsInt;
            dest.top = src.top;
            dest.ascent = src.ascent;
            dest.descent = src.descent;
            dest.bottom = src.bottom;
        }
        float textSize = paint.getTextSize();
        float arcRadius = textSize * 0.4f;
        float horizontalExtent = arcRadius * 0.8f;
        float totalHorizontalExtent = horizontalExtent * 2.0f;
        float verticalExtent = arcRadius * 0.5f;
        float totalVerticalExtent = verticalExtent * 2.0f;
        // Example at text size 40: a horizontal 25.6 plus a vertical 16 gives an arc width of
        // 41.6; with 30px of text the span is ceil(41.6) = 42.
        this.arcWidth = totalHorizontalExtent + totalVerticalExtent;
        this.textWidth = paint.measureText(text, start, end);
        this.spanWidth =
            (int) Math.ceil(Math.max(this.arcWidth, this.textWidth));
        return this.spanWidth;
    }
}
