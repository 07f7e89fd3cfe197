package widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width at a set aspect ratio (width over height), with
 * corners rounded by radius (in dp) when clipped to its outline.
 */
public class RatioImageView extends AppCompatImageView {
    public float radius;
    public float aspectRatio;

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // radius is read each time the outline is computed; changing the field alone does not
        // refresh the outline.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        radius * view.getResources().getDisplayMetrics().density);
            }
        });
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 or below keeps the normal measuring.
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: width 300 at ratio 1.5 gives height 200.
        setMeasuredDimension(width, Math.round(width / aspectRatio));
    }
}
