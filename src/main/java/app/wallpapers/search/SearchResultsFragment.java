/*
 * Shows search results as a three-column grid of photos, fetching pages through LoadTask and
 * switching between loading, empty and content states. The query comes from the "v" argument.
 * results holds the current SearchPage (its items, nextUrl and complete flag), loadTask holds the
 * fetch in progress, and both PhotoAdapter and the wrapping LoadingAdapter read them through this
 * fragment. The hooks overridden from ConditionalAdFragment map onto this: showEmptyState starts
 * the search, while showAdContent, showAd and showFallbackAd show the results, the empty message
 * and the spinner. The toolbar carries its own SearchView, prefilled with the query.
 */
package app.wallpapers.search;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.PhotoApi;

import ads.ui.ConditionalAdFragment;
import ads.ui.NativeAdRenderer;

import ads.ui.AdHooks;
import app.util.ScreenUtils;

import common.SettingsStore;

import com.google.android.material.appbar.AppBarLayout;

import ls.gesture.R;
import menu.OptionsMenuCallback;

import model.SearchPage;

import java.util.List;

import org.json.JSONObject;

import ui.SearchViewHelper;

import app.intruder.IntruderStore;

import views.SpacingDecoration;
import support.ViewUtils;

public class SearchResultsFragment extends ConditionalAdFragment implements OptionsMenuCallback {
    public SearchPage results;
    public LoadTask loadTask;
    public String query;

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.wallpaper_search, menu);

        SearchView searchView = (SearchView) menu.getItem(0)
                .getActionView();

        Context context = searchView.getContext();
        searchView.setBackground(IntruderStore.createDrawable(context, "c", context.getColor(R.color.search_box_background),
                "r", 32));
        // MAX_VALUE lifts the SearchView's width cap so the box can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        View frame = (View) searchView.getParent();
        // The third argument is right padding, set to the toolbar's left content inset.
        frame.setPadding(0, 0, ((Toolbar) frame.getParent()).getContentInsetLeft(), 0);

        View queryText = SearchViewHelper.findQueryTextView(searchView);
        if (queryText != null) {
            ((View) queryText.getParent()).setBackground(null);
        }
        searchView.setIconifiedByDefault(false);
        // false fills in the current query without submitting it again.
        searchView.setQuery(query, false);
        searchView.setQueryHint(getString(R.string.wallpaper_search_hint));
        searchView.setOnQueryTextListener(new QueryListener(this, searchView));
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public final void onOptionsMenuClosed(Menu menu) {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final RecyclerView.Adapter createContentAdapter(Context context) {
        return new LoadingAdapter(this, new PhotoAdapter(this));
    }

    @Override
    public final int getSpanCount() {
        return 3;
    }

    @Override
    public final int getRowHeight(RecyclerView rv) {
        // With itemSpacing of 5 px on a 1080 px screen, width is 1080 - 40 = 1040, columnWidth is
        // 346, and the row is 10 + (int) (346 / 0.5625) = 10 + 615 = 625 px; 0.5625 is the same
        // ratio PhotoAdapter gives each image.
        final int itemSpacing = IntruderStore.dpToPx(rv.getContext(), 2f);
        final DisplayMetrics displayMetrics = Resources.getSystem()
                .getDisplayMetrics();
        float width = displayMetrics.widthPixels - itemSpacing * 4 * 2f;
        int columnWidth = (int) (width / 3);
        return itemSpacing * 2 + (int) (columnWidth / 0.5625f);
    }

    @Override
    public final void configureRecyclerView(RecyclerView rv) {
        final int itemSpacing = IntruderStore.dpToPx(rv.getContext(), 2f);
        rv.addItemDecoration(new SpacingDecoration(rv, itemSpacing));
        // A fixed size means adapter changes do not re-measure the RecyclerView itself.
        rv.setHasFixedSize(true);
        final GridLayoutManager grid = new GridLayoutManager(rv.getContext(), getSpanCount());
        grid.setSpanSizeLookup(new SpanLookup(rv));
        rv.setLayoutManager(grid);
    }

    @Override
    public final boolean shouldLoadAds() {
        // The first view of the screen has asked for nothing yet: setupAds starts the search.
        return results != null;
    }

    public final boolean isLoadPending() {
        // True when a page exists, more results remain and no fetch is running, which is the state
        // in which the next page can be requested.
        return loadTask == null && results != null && !results.complete;
    }

    @Override
    public final boolean isAdAvailable() {
        return isEmptyResult();
    }

    public final boolean isEmptyResult() {
        // Empty means idle and either no page has been set up yet or the search finished with no
        // items; both the ad check and the fallback check use this.
        return loadTask == null && (results == null || (isListEmpty(results.items) && results.complete));
    }

    @Override
    public final boolean canShowFallback() {
        return isEmptyResult();
    }

    public final boolean hasNoResults() {
        // Reads results without a null check, so it may only be called once startSearch has
        // created a page.
        return !results.complete && isListEmpty(results.items);
    }

    @Override
    public final void showEmptyState() {
        startSearch();
    }

    public final void startSearch() {
        // The SearchPage is created once, using searchUrl(null, null) when the query is empty;
        // later calls reuse results.nextUrl.
        if (results == null) {
            results = new SearchPage();
            if (TextUtils.isEmpty(query)) {
                results.nextUrl = PhotoApi.searchUrl(null, null);
            } else {
                results.nextUrl = PhotoApi.searchUrl(query, "portrait");
            }
        }
        runSearchTask();
    }

    @Override
    public final void showAdContent() {
        showResults();
    }

    public final void showResults() {
        View v = getView();
        // getView() is null once the view is gone, so there is nothing to update.
        if (v == null) return;
        v.findViewById(android.R.id.progress)
                .setVisibility(View.GONE);
        v.findViewById(android.R.id.empty)
                .setVisibility(View.GONE);
        bindContent(AdHooks.getNativeAd(this), recyclerView);
    }

    @Override
    public final void showAd() {
        showEmpty();
    }

    public final void showEmpty() {
        View v = getView();
        if (v == null) return;
        v.findViewById(android.R.id.progress)
                .setVisibility(View.GONE);
        TextView emptyView = (TextView) v.findViewById(android.R.id.empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.wallpaper_no_results);
        // Clears any click listener left on the empty view, so the message does nothing when
        // tapped.
        emptyView.setOnClickListener(null);
    }

    @Override
    public final void showFallbackAd() {
        showLoading();
    }

    public final void showLoading() {
        View v = getView();
        if (v == null) return;
        v.findViewById(android.R.id.progress)
                .setVisibility(View.VISIBLE);
        v.findViewById(android.R.id.empty)
                .setVisibility(View.GONE);
    }

    /** Shows the loaded items in the grid (ad rows come with the adapter AdFragment sets up). */
    public final void bindContent(NativeAdRenderer ad, RecyclerView rv) {
        if (rv != null && rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }
    }

    public final void runSearchTask() {
        // Replaces loadTask with a new fetch of results.nextUrl; while loadTask is set,
        // isEmptyResult and isLoadPending both report false.
        loadTask = new LoadTask(this);
        loadTask.execute(results.nextUrl);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set, with the query under "v", or this throws.
        query = (String) getArguments().get("v");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = ViewUtils.inflateLayout(this, inflater, container, R.layout.fragment_base,
                R.layout.fragment_wallpaper_results, null, this);
        View toolbar = v.findViewById(R.id.toolbar);
        // Lift the toolbar out of its wrapper layout into the outer container:
        ViewGroup wrapper = (ViewGroup) toolbar.getParent();
        ViewGroup outer = (ViewGroup) wrapper.getParent();
        // Order matters: the wrapper is dropped from outer first, then the toolbar is detached
        // from the wrapper, because a view that still has a parent cannot be added to another.
        outer.removeAllViews();
        wrapper.removeAllViews();
        outer.addView(toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Zero scroll flags keep the toolbar fixed instead of scrolling away with the grid.
        params.setScrollFlags(0);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Cancelling and clearing loadTask leaves no fetch running once the fragment is
            // destroyed.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ScreenUtils.hideKeyboard(this);
    }

    @Override
    public final JSONObject getAdMetadata() {
        return SettingsStore.jsonOf("l", "Cc3", "cv", 1);
    }
}
