/*
 * Inserts ad rows into a wrapped content list and fills them with one native ad. When the ad's
 * content is itself a View, that single view is moved between ad holders: onViewAttached makes the
 * newest attached ad holder current and remembers the one before it. onViewDetached falls back to
 * the remembered holder and posts a change so bindAdHolder reattaches the view there. For any
 * other content, each ad holder gets a freshly inflated ad through inflateInto. currentHolder,
 * previousHolder and scrollPending are the state these callbacks share.
 */
package ads.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import adlist.AdInsertingAdapter;
import adlist.AdSpacing;
import adlist.AdViewHolder;
import support.ViewUtils;

public final class AdAdapter extends AdInsertingAdapter {
    public final AdFragment fragment;
    public NativeAdRenderer nativeAd;
    public RecyclerView.ViewHolder currentHolder = null;
    public RecyclerView.ViewHolder previousHolder = null;
    /**
     * Set when a detach has posted a rebind for the fallback holder; the next bind of any ad row
     * with View content clears it.
     */
    public boolean scrollPending;

    public AdAdapter(NativeAdRenderer ad, AdFragment fragment, AdSpacing adSpacing, RecyclerView.Adapter contentAdapter) {
        super(adSpacing, contentAdapter);
        nativeAd = ad;
        this.fragment = fragment;
    }

    @Override
    public final boolean canShowAds() {
        // Ads are offered only once a native ad is set, and AdFragment.setupAdapter may pass null
        // here.
        return super.canShowAds() && nativeAd != null;
    }

    @Override
    public final void bindAdHolder(RecyclerView.ViewHolder holder) {
        View v = holder.itemView;
        // A View can have only one parent, so a View content is moved rather than inflated. Other
        // content is inflated anew into each holder after the holder's old children are cleared.
        if (nativeAd.getContent() instanceof View) {
            if (scrollPending) {
                if (holder == currentHolder) {
                    attachCurrentView();
                }
                scrollPending = false;
            }
        } else {
            ViewGroup vg = (ViewGroup) v;
            vg.removeAllViews();
            nativeAd.inflateInto(fragment, vg, false);
        }
    }

    /**
     * Requires currentHolder to be non-null, which both callers ensure.
     */
    public final void attachCurrentView() {
        View adView = (View) nativeAd.getContent();
        // Skips the move when the view already sits in the current holder, so repeated attaches do
        // not remove and re-add it.
        if (adView.getParent() != currentHolder.itemView) {
            ViewUtils.removeFromParent(adView);
            ViewGroup vg = (ViewGroup) currentHolder.itemView;
            vg.removeAllViews();
            vg.addView(adView);
        }
    }

    @Override
    public final void onViewAttached(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == AD_VIEW_TYPE && nativeAd.getContent() instanceof View) {
            // The newest attached ad holder takes the view, and the one it replaced is kept so a
            // later detach can hand the view back.
            previousHolder = currentHolder;
            currentHolder = holder;
            attachCurrentView();
        }
    }

    @Override
    public final void onViewDetached(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == AD_VIEW_TYPE && nativeAd.getContent() instanceof View) {
            // Only the current holder's detach moves the view; a detached previous holder is
            // simply forgotten.
            if (holder == currentHolder) {
                if (previousHolder == null) {
                    currentHolder = null;
                } else {
                    RecyclerView.ViewHolder earlier = previousHolder;
                    View earlierView = earlier.itemView;
                    currentHolder = earlier;
                    previousHolder = null;
                    // Stays NO_POSITION when the earlier holder's view has no parent or no owning
                    // RecyclerView; no task is posted then.
                    int adapterPosition = RecyclerView.NO_POSITION;
                    ViewParent vp = earlierView.getParent();
                    if (vp != null) {
                        RecyclerView rv = (RecyclerView) vp;
                        RecyclerView.ViewHolder attached = rv.getChildViewHolder(earlierView);
                        if (attached != null) {
                            // NO_POSITION when the holder has no owning RecyclerView.
                            {
                                adapterPosition = attached.getAbsoluteAdapterPosition();
                            }
                        }
                    }
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        scrollPending = true;
                        final int position = adapterPosition;
                        // Posted rather than notified at once because RecyclerView rejects change
                        // notifications during its own layout or scroll pass. The rebind then
                        // reaches bindAdHolder with scrollPending set, and that reattaches the
                        // view to the current holder.
                        holder.itemView.post(() -> notifyItemChanged(position));
                    }
                }
            } else if (holder == previousHolder) {
                previousHolder = null;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createAdHolder(ViewGroup parent) {
        // Each ad row starts as an empty FrameLayout; its content is added at bind or attach.
        FrameLayout v = new FrameLayout(parent.getContext());
        // The ad row spans the list's width.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdViewHolder(v);
    }
}
