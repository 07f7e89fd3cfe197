package widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * The text views of a native ad layout (notice, headline, body) that support.ViewUtils.createAdLayout
 * builds and NativeAdRenderer.bindView fills.
 */
public class AdTextView extends MaterialTextView {
    /**
     * The (Context, AttributeSet) constructor lets layouts inflate this view from XML.
     */
    public AdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
