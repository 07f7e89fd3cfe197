package ads.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import org.json.JSONObject;

import support.ViewUtils;
import android.widget.TextView;
import androidx.transition.TransitionManager;

/**
 * Base class for rendering native ads.
 */
public abstract class NativeAdRenderer extends ExpiringAd {
    /**
     * AdManager treats a sticky ad as replaceable and drops it when no fragment uses it.
     */
    public boolean sticky;
    /**
     * Number of fragments bound to this ad through AdManager; the ad is destroyed when it falls to
     * 0.
     */
    public int refCount = 0;

    public NativeAdRenderer() {
    }

    public static void setTextAndTag(TextView tv, String text, String tag) {
        tv.setText(text);
        tv.setTag(tag);
    }

    /**
     * The ad's call-to-action text.
     */
    public abstract String getCallToAction();

    /**
     * Returns the SDK's ad object.
     */
    public abstract Object getContent();

    /**
     * Inflates this ad into a ViewGroup.
     *
     * @param parent   The parent ViewGroup.
     * @param animated true to animate the layout change.
     */
    public final void inflateInto(NativeAdHost adHost, ViewGroup parent, boolean animated) {
        if (animated) {
            // The delayed transition must start before views are added so the change is animated.
            TransitionManager.beginDelayedTransition(parent, null);
        }
        JSONObject meta = adHost.getAdMetadata();
        View view = createView(parent, meta);
        // Keeps the ad view's state out of the parent's save and restore, so repeated ad layouts
        // don't clash by id.
        view.setSaveFromParentEnabled(false);

        // Wrapper
        Context context = parent.getContext();
        // A nonzero "cv" wraps the ad in a CardView; the view is detached first because it can
        // have only one parent.
        if (meta.optInt("cv") != 0) {
            ViewUtils.removeFromParent(view);
            CardView cardView = new CardView(context, null);
            cardView.addView(view);
            view = cardView;
        }
        // The "#na" tag marks the ad's root view.
        view.setTag("#na");

        // The anchor is a view id or a view tag
        if (meta.has("v")) { // after a sibling
            Object v = meta.opt("v");
            View sibling = (v instanceof Integer) ? parent.findViewById((Integer) v) : parent.findViewWithTag(v);
            ViewGroup vg = (ViewGroup) sibling.getParent();
            vg.addView(view, vg.indexOfChild(sibling) + 1);
        } else if (meta.has("p")) { // into a parent
            Object v = meta.opt("p");
            ViewGroup p = (ViewGroup) ((v instanceof Integer) ? parent.findViewById((Integer) v) : parent.findViewWithTag(v));
            p.addView(view, meta.optInt("i", -1));
        } else {
            parent.addView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The ad always spans the full width.
        if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The host is notified only after the view is attached.
        adHost.onViewAttached(view);
    }

    /**
     * Creates the view of this ad for the given container.
     */
    public abstract View createView(ViewGroup container, JSONObject metadata);

    /**
     * Puts the ad's headline text into the given view; the view's tag records which text it is.
     */
    public abstract void bindView(TextView headline);

    public abstract View createIconView(Context context);

    /** The body/call-to-action text of the layout support.ViewUtils.createAdLayout builds. */
    public String getDetailText() {
        return getCallToAction();
    }
}
