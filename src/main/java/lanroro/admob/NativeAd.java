/*
 * Wraps one Google native ad for the app's renderer. bindView writes the first non-empty text
 * among headline, body, advertiser and store into a TextView, with a tag naming that choice.
 * createView builds a NativeAdView around the app layout and registers that TextView under the
 * asset role its tag names. It also registers the optional call-to-action and icon views, then
 * attaches the ad. destroy releases the SDK ad and marks state -1, so a late load result is
 * discarded.
 */
package lanroro.admob;

import ads.ui.NativeAdRenderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import ls.gesture.R;

import org.json.JSONObject;

import support.ViewUtils;

public final class NativeAd extends NativeAdRenderer {
    public com.google.android.gms.ads.nativead.NativeAd nativeAd;

    @Override
    public final void destroy() {
        // Releases the SDK ad. createNative's load callback sees state -1 and destroys any ad that
        // arrives afterwards.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        state = -1;
    }

    @Override
    public final boolean isLoaded() {
        return nativeAd != null;
    }

    /**
     * The layout key is read from metadata "l". The layout must hold an ad_headline TextView, or
     * the lookup returns null and getTag throws. The call-to-action and icon views are looked up
     * beside it, in its parent, and may be absent.
     */
    @Override
    public final View createView(final ViewGroup adContainer, final JSONObject metadata) {
        final Context context = adContainer.getContext();
        final NativeAdView adView = new NativeAdView(context);
        adView.addView(ViewUtils.createAdLayout(context,this,metadata.optString("l")));
        final com.google.android.gms.ads.nativead.NativeAd ad=nativeAd;
        final TextView view = adView.findViewById(R.id.ad_headline);
        // the tag tells which text of the ad the view shows
        final Object tag = view.getTag();
        // No tag means the headline, matching bindView, where a null tag is used for the title.
        if (tag==null) {
            adView.setHeadlineView(view);
        } else if ("b".equals(tag)) {
            adView.setBodyView(view);
        } else if ("a".equals(tag)) {
            adView.setAdvertiserView(view);
        } else if ("s".equals(tag)) {
            adView.setStoreView(view);
        }
        final View parent=(View)view.getParent();
        final TextView call = parent.findViewById(R.id.ad_cta);
        if (call != null) {
            adView.setCallToActionView(call);
        }
        final ImageView icon = parent.findViewById(R.id.ad_icon);
        if (icon!=null) {
            adView.setIconView(icon);
        }
        // The ad is attached after the asset views are set, so the SDK knows which view shows
        // which asset.
        adView.setNativeAd(ad);
        return adView;
    }

    /**
     * Requires a loaded ad. Returns null when the ad has no icon.
     */
    @Override
    public final View createIconView(final Context context) {
        final com.google.android.gms.ads.nativead.NativeAd.Image image=nativeAd.getIcon();
        if (image==null) {
            return null;
        }
        final ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(image.getDrawable());
        return imageView;
    }

    @Override
    public final Object getContent() {
        return nativeAd;
    }

    @Override
    public final String getCallToAction() {
        final com.google.android.gms.ads.nativead.NativeAd ad=nativeAd;
        String text;
        {
            text=ad.getCallToAction();
        }
        return text;
    }

    /**
     * For example, a null headline and the body "Try it" give the text "Try it" with tag "b". If
     * all four texts are empty, the view is left untouched.
     */
    @Override
    public final void bindView(final TextView headline) {
        final String contentTitle = nativeAd.getHeadline();
        if (!TextUtils.isEmpty(contentTitle)) {
            setTextAndTag(headline,contentTitle,null);
            return;
        }
        final String text = nativeAd.getBody();
        if (!TextUtils.isEmpty(text)) {
            setTextAndTag(headline,text,"b");
            return;
        }
        String advertiser;
        {
            advertiser=nativeAd.getAdvertiser();
        }
        if(!TextUtils.isEmpty(advertiser)) {
            setTextAndTag(headline,advertiser,"a");
            return;
        }
        String store=null;
        {
            store=nativeAd.getStore();
        }
        if (!TextUtils.isEmpty(store)) {
            setTextAndTag(headline,store,"s");
        }
    }
}
