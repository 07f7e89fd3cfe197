package lanroro.admob;

import adkit.NativeAdBase;

import adsutil.AdsLog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.Si;
import com.google.android.gms.internal.ads.rb;

import imageviews.DrawableImageView;

import layouts.NativeLayouts;

import nativeview.NativeAdContainer;

import org.json.JSONObject;

import widgets.TextHolder;

/**
 * Wraps a loaded Google native ad; state -1 and a null ad mark it destroyed.
 */
public final class NativeAd extends NativeAdBase {
    public rb nativeAd;

    @Override
    public final void destroy() {
        if (nativeAd != null) {
            nativeAd.e();
            nativeAd = null;
        }
        state = -1;
    }

    @Override
    public final boolean isReady() {
        return nativeAd != null;
    }

    @Override
    public final View createView(final ViewGroup adContainer, final JSONObject json) {
        final Context context = adContainer.getContext();
        final NativeAdContainer adView = new NativeAdContainer(context);
        adView.addView(NativeLayouts.inflate(context,this,json.optString("l")));
        final rb ad=nativeAd;
        final TextView view = (TextView)adView.findViewById(R.id.eye_protect);
        // the tag tells which text of the ad the view shows
        final Object tag = view.getTag();
        // No tag means the headline, matching fillText, where a null tag is used for the title.
        if (tag==null) {
            adView.setHeadlineView(view);
        } else if ("b".equals(tag)) {
            adView.setBodyView(view);
        } else if ("a".equals(tag)) {
            adView.setAdvertiserView(view);
        } else if ("s".equals(tag)) {
            adView.setStoreView(view);
        }
        // The call-to-action and icon views are looked up next to the text view and are optional.
        final View parent=(View)view.getParent();
        final TextView call = (TextView) parent.findViewById(R.id.rv_linearLayout);
        if (call != null) {
            adView.setCallToActionView(call);
        }
        final ImageView icon = parent.findViewById(R.id.hpet_type);
        if (icon!=null) {
            adView.setIconView(icon);
        }
        adView.setNativeAd(ad);
        return adView;
    }

    @Override
    public final View createImageView(final Context context) {
        final Si image=nativeAd.c;
        if (image==null) {
            return null;
        }
        final DrawableImageView imageView = new DrawableImageView(context);
        imageView.setImageDrawable((Drawable) image.u);
        return imageView;
    }

    @Override
    public final Object getAd() {
        return nativeAd;
    }

    @Override
    public final String getDetailText() {
        final rb ad=nativeAd;
        String text;
        try {
            text=ad.a.t();
        } catch (final RemoteException e) {
            AdsLog.error("",e);
            text=null;
        }
        return text;
    }

    @Override
    public final void fillText(final TextHolder resources) {
        final String contentTitle = nativeAd.b();
        if (!TextUtils.isEmpty(contentTitle)) {
            addText(resources,contentTitle,null);
            return;
        }
        final String text = nativeAd.a();
        if (!TextUtils.isEmpty(text)) {
            addText(resources,text,"b");
            return;
        }
        String advertiser;
        try {
            advertiser=nativeAd.a.o();
        } catch (final RemoteException e) {
            AdsLog.error("",e);
            advertiser=null;
        }
        if(!TextUtils.isEmpty(advertiser)) {
            addText(resources,advertiser,"a");
            return;
        }
        String store=null;
        try {
            store=nativeAd.a.x();
        } catch (final RemoteException e) {
            AdsLog.error("",e);
        }
        if (!TextUtils.isEmpty(store)) {
            addText(resources,store,"s");
        }
    }
}
