/*
 * Renders an AnyThink native ad, held in adData, into app layouts. bindView writes the first
 * non-empty text among advertiser name, title and description into the headline and tags the
 * headline. createView later reads that tag to register the headline with the SDK as the title or
 * description view. createView wraps the layout in an ATNativeAdView, registers the headline and
 * the optional call-to-action and icon as clickable, and then renders and prepares the ad. destroy
 * detaches the event listener and releases the ad.
 */
package lanroro.topon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.facebook.ads.AdOptionsView;

import ads.ui.NativeAdRenderer;

import ls.gesture.R;

import support.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ToponNativeAd extends NativeAdRenderer {
    public ATNative atNative;
    /**
     * isLoaded reports whether this is non-null, and destroy sets it back to null.
     */
    public NativeAd adData;

    @Override
    public void bindView(TextView headline) {
        IATThirdPartyMaterial nativeData = adData.getAdMaterial();

        String text;
        // Advertiser name comes before title and description; if all three are empty, the
        // headline's text and tag are left unchanged.
        if (!TextUtils.isEmpty(text = nativeData.getAdvertiserName())) {
            setTextAndTag(headline, text, null);
        } else if (!TextUtils.isEmpty(text = nativeData.getTitle())) {
            setTextAndTag(headline, text, "t");
        } else if (!TextUtils.isEmpty(text = nativeData.getDescriptionText())) {
            setTextAndTag(headline, text, "d");
        }
    }

    @Override
    public View createView(ViewGroup root, JSONObject metadata) {
        Context context = root.getContext();
        ATNativeAdView nativeAdView = new ATNativeAdView(context);
        // A missing "l" key gives an empty string from optString.
        View nativeLayout = ViewUtils.createAdLayout(context, this, metadata.optString("l"));
        nativeAdView.addView(nativeLayout);
        NativeAd nativeAd = adData;

        ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
        List<View> clickViewList = new ArrayList<>();

        // The layout must contain the headline view: it is used without a null check and is always
        // added as clickable.
        View headline = nativeAdView.findViewById(R.id.ad_headline);
        clickViewList.add(headline);
        Object tag = headline.getTag();
        // A null tag, from the advertiser name case, registers the headline only as a click view.
        if ("t".equals(tag)) {
            nativePrepareInfo.setTitleView(headline);
        } else if ("d".equals(tag)) {
            nativePrepareInfo.setDescView(headline);
        }

        // The call-to-action and icon views are looked up only under the headline's parent, and
        // each is optional.
        View parent = (View) headline.getParent();

        View callToActionButton = parent.findViewById(R.id.ad_cta);
        if (callToActionButton != null) {
            nativePrepareInfo.setCtaView(callToActionButton);
            clickViewList.add(callToActionButton);
        }
        View iconView = parent.findViewById(R.id.ad_icon);
        if (iconView != null) {
            nativePrepareInfo.setIconView(iconView);
            clickViewList.add(iconView);
        }

        nativePrepareInfo.setClickViewList(clickViewList);

        // The container is rendered before it is prepared with the registered views.
        nativeAd.renderAdContainer(nativeAdView, parent);
        nativeAd.prepare(nativeAdView, nativePrepareInfo);

        AdOptionsView adChoice = findAdOptionsView(nativeAdView);
        if (adChoice != null) {
            adChoice.setSingleIcon(true);
        }
        return nativeAdView;
    }

    /**
     * Searches depth-first, visiting children from last to first, and returns the first
     * AdOptionsView it finds, or null if there is none.
     */
    public static AdOptionsView findAdOptionsView(View v) {
        if (v instanceof AdOptionsView) {
            return (AdOptionsView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) v;
            for (int i = p.getChildCount() - 1; i >= 0; i--) {
                AdOptionsView possibleResult = findAdOptionsView(p.getChildAt(i));
                if (possibleResult != null) return possibleResult;
            }
        }
        return null;
    }

    @Override
    public String getCallToAction() {
        return adData.getAdMaterial().getCallToActionText();
    }

    @Override
    public Object getContent() {
        return adData;
    }

    @Override
    public View createIconView(Context context) {
        return adData.getAdMaterial().getAdIconView();
    }

    @Override
    public boolean isLoaded() {
        return adData != null;
    }

    @Override
    public void destroy() {
        // A second call skips this block but still sets state to -1. The event listener is
        // cleared before the ad is destroyed.
        if (adData != null) {
            adData.setNativeEventListener(null);
            adData.destory();
            adData = null;
        }
        state = -1;
    }
}
