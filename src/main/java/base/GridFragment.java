package base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.Xd;

import org.json.JSONObject;

import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;

/**
 * A grid of pages loaded one after another (the wallpaper results): the grid is set up when the
 * view is created, the first page is asked for at once and each further page when the grid's
 * end comes into view.
 */
public abstract class GridFragment extends Fragment implements NativeAdHost {
    public RecyclerView recyclerView;
    public boolean started;

    public abstract RecyclerView.Adapter createAdapter(Context context);

    public int getSpanCount() {
        return 1;
    }

    /** Height of one tile with its spacing. */
    public abstract int computeTileHeight(RecyclerView rv);

    public abstract void setupGrid(RecyclerView rv);

    /** True when a further page can be asked for now. */
    public abstract boolean isLoadPending();

    public abstract boolean isEmptyResult();

    public abstract boolean hasNoResults();

    public abstract void startSearch();

    public abstract void showResults();

    public abstract void showEmpty();

    public abstract void showLoading();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(android.R.id.list);
        setupGrid(recyclerView);
        recyclerView.setAdapter(createAdapter(recyclerView.getContext()));
        // The next page loads once the grid cannot scroll further down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!rv.canScrollVertically(1) && isLoadPending()) {
                    startSearch();
                }
            }
        });
        if (!started) {
            // The first view of this screen asks for the first page.
            started = true;
            showLoading();
            startSearch();
        } else if (isEmptyResult()) {
            showEmpty();
        } else {
            showResults();
        }
    }

    /** Shows the loaded items (and the ad, when there is one) in the grid. */
    public void bindContent(NativeAdRenderer ad, RecyclerView rv) {
        if (rv != null && rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }

    @Override
    public JSONObject getAdMetadata() {
        return new JSONObject();
    }

    @Override
    public NativeAdRenderer getNativeAd() {
        return Xd.a(this);
    }

    @Override
    public boolean showNativeAd(NativeAdRenderer ad, ViewGroup container) {
        bindContent(ad, recyclerView);
        return true;
    }

    @Override
    public void onViewAttached(View adView) {
    }

    @Override
    public boolean updateNativeAd(NativeAdRenderer ad, ViewGroup container) {
        bindContent(ad, recyclerView);
        return true;
    }

    @Override
    public void onContentViewCreated(View view) {
    }

    @Override
    public void onHostViewDestroyed(Fragment fragment, NativeAdRenderer ad) {
    }
}
