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

/**
 * Inserts ad rows into the wrapped list and places the single native ad view into whichever ad
 * holder is on screen.
 */
public final class AdAdapter extends AdInsertingAdapter {
    public final AdFragment fragment;
    public NativeAdRenderer nativeAd;
    public RecyclerView.ViewHolder currentHolder = null;
    public RecyclerView.ViewHolder previousHolder = null;
    public boolean scrollPending;

    public AdAdapter(NativeAdRenderer ad, AdFragment fragment, AdSpacing adSize, RecyclerView.Adapter adConfig) {
        super(adSize, adConfig);
        nativeAd = ad;
        this.fragment = fragment;
    }

    @Override
    public final boolean canShowAds() {
        return super.canShowAds() && nativeAd != null;
    }

    @Override
    public final void bindAdHolder(RecyclerView.ViewHolder holder) {
        View v = holder.itemView;
        // When the content is a View, that one instance is moved between holders instead of
        // inflating a copy per holder.
        if (nativeAd.getContent() instanceof View) {
            // Set by onViewDetached; it is consumed by the next ad bind, and the view is
            // reattached only if that bind is for currentHolder.
            if (scrollPending) {
                if (holder == currentHolder) {
                    attachCurrentView();
                }
                scrollPending = false;
            }
        } else {
            // Other content is inflated into every ad holder, clearing the holder's earlier
            // children first.
            ViewGroup vg = (ViewGroup) v;
            vg.removeAllViews();
            nativeAd.inflateInto(fragment, vg, false);
        }
    }

    public final void attachCurrentView() {
        View adv = (View) nativeAd.getContent();
        // Skips the move when the view is already in this holder.
        if (adv.getParent() != currentHolder.itemView) {
            // The view must leave its old parent first, or addView throws because a child can have
            // only one parent.
            ViewUtils.removeFromParent(adv);
            ViewGroup vg = (ViewGroup) currentHolder.itemView;
            vg.removeAllViews();
            vg.addView(adv);
        }
    }

    @Override
    public final void onViewAttached(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == adViewType && nativeAd.getContent() instanceof View) {
            // The last two attached ad holders are kept so the view can go back to the earlier one
            // when the newer one detaches.
            previousHolder = currentHolder;
            currentHolder = holder;
            attachCurrentView();
        }
    }

    @Override
    public final void onViewDetached(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == adViewType && nativeAd.getContent() instanceof View) {
            if (holder == currentHolder) {
                if (previousHolder == null) {
                    currentHolder = null;
                } else {
                    RecyclerView.ViewHolder holder2 = previousHolder;
                    View adv = holder2.itemView;
                    currentHolder = holder2;
                    previousHolder = null;
                    // Stays -1 when the earlier holder's view has no parent or no owning
                    // RecyclerView; no task is posted then.
                    int a = -1;
                    ViewParent vp = adv.getParent();
                    if (vp != null) {
                        RecyclerView rv = (RecyclerView) vp;
                        RecyclerView.ViewHolder holder2_ = rv.getChildViewHolder(adv);
                        if (holder2_ != null) {
                            // NO_POSITION (-1) when the holder has no owning RecyclerView.
                            {
                                a = holder2_.getAbsoluteAdapterPosition();
                            }
                        }
                    }
                    if (a != -1) {
                        scrollPending = true;
                        // Deferred until after the current layout pass; scrollPending makes the
                        // next bind of currentHolder take the view back.
                        final int position = a;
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
        FrameLayout v = new FrameLayout(parent.getContext());
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        v.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new AdViewHolder(v);
    }
}
