package raldezo.timepassword;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text with an arc above it, the arc bearing corner marks, and a line below, all with
 * its own opaque red stroke paint.
 */
public final class CurvedUnderlineSpan extends ReplacementSpan {
    /**
     * Draws two lines of length f4 meeting at a right angle at (f, f2), rotated by f3 degrees.
     * Used for the marks at the arc's ends.
     */
    public static void drawCorner(
        Canvas canvas,
        float f,
        float f2,
        float f3,
        float f4,
        Paint paint
    ) {
        canvas.save();
        canvas.translate(f, f2);
        canvas.rotate(f3);
        canvas.drawLine(0.0f, f4, 0.0f, 0.0f, paint);
        canvas.drawLine(0.0f, 0.0f, f4, 0.0f, paint);
        canvas.restore();
    }

    public float arcWidth;
    public final Paint paint;
    public float textWidth;
    public boolean showArc = true;
    public int spanWidth;

    public CurvedUnderlineSpan(float strokeWidth) {
        this.paint = new Paint(1);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(-65536);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(
        Canvas canvas,
        CharSequence charSequence,
        int i,
        int i2,
        float f,
        int i3,
        int i4,
        int i5,
        Paint paint
    ) {
        float f2;

        {
            float result = 0.0f;
            float cw = result;
            // Text is centred only when the arc is wider than it. Otherwise it starts at the
            // span's left edge.
            boolean arcWidth = this.arcWidth > this.textWidth;
            if (arcWidth)
                cw = 0.5f;
            float cw2 = (this.spanWidth - this.textWidth) * cw;
            f2 = cw2;
        }
        float textX = f + f2;
        canvas.drawText(charSequence, i, i2, textX, i4, paint);

        if (this.showArc) {
            // Same proportions as getSize: radius 0.4 of the text size and half-width 0.32, so the
            // arc fits the measured width.
            float textSize = paint.getTextSize() * 0.4f;
            float halfSpan = textSize * 0.8f;
            float arcWidth = 0.7f * textSize;

            float centerX = f + (this.spanWidth * 0.5f);
            // The arc sits just under the font's top, lowered by half the stroke so the stroke's
            // outer half stays below that line.
            float baseY = i4 + paint.getFontMetrics().top + arcWidth;
            float strokeHalf = this.paint.getStrokeWidth() * 0.5f;
            float arcY = baseY + strokeHalf;
            float leftX = centerX - halfSpan;
            float rightX = centerX + halfSpan;
            Paint stroke = this.paint;
            // A -180 degree sweep starting at 0 draws the upper half of the oval.
            canvas.drawArc(
                leftX,
                arcY - arcWidth,
                rightX,
                arcY + arcWidth,
                0.0f,
                -180.0f,
                false,
                stroke
            );
            float cornerLen = textSize * 0.5f;
            drawCorner(canvas, rightX, arcY, -150.0f, cornerLen, stroke);
            drawCorner(canvas, leftX, arcY, -120.0f, cornerLen, stroke);
        }

        {
            float total =
                this.paint.getStrokeWidth() * 0.5f;
            // Inset by a full stroke width on each side, so the round caps, which extend half a
            // stroke, stay inside the span.
            float left =
                total + (this.paint.getStrokeWidth() * 0.5f);
            float ascent = paint.descent() * 0.5f;
            float descent = i4 + (this.paint.getStrokeWidth() * 0.5f);
            float lineY = descent + ascent;
            float lineLeftPad =
                left + f;
            float lineRight =
                f + this.spanWidth - left;
            Paint stroke = this.paint;
            canvas.drawLine(lineLeftPad, lineY, lineRight, lineY, stroke);
        }
    }

    /**
     * draw reads arcWidth, textWidth and spanWidth, which are set here.
     */
    @Override
    public int getSize(
        Paint paint,
        CharSequence charSequence,
        int i,
        int i2,
        Paint.FontMetricsInt fontMetricsInt
    ) {
        // Copies the paint's metrics so the line height follows the font, not the arc.
        if (fontMetricsInt != null) {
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
        // Example: text size 40 gives 2 × 12.8 + 2 × 8 = 41.6. The span width is the larger of
        // this and the text width, rounded up.
        this.arcWidth = totalHorizontalExtent + totalVerticalExtent;
        this.textWidth = paint.measureText(charSequence, i, i2);
        this.spanWidth =
            (int) Math.ceil(Math.max(this.arcWidth, this.textWidth));
        return this.spanWidth;
    }
}
