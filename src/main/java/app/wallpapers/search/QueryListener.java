package app.wallpapers.search;

import android.widget.SearchView;

/** The results toolbar's search box: a submitted query starts the search over in place. */
public final class QueryListener implements SearchView.OnQueryTextListener {
    public final SearchResultsFragment fragment;
    public final SearchView searchView;

    public QueryListener(SearchResultsFragment fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Dropping focus hides the keyboard.
        searchView.clearFocus();
        // The running load is cancelled and let go, so photos of the old query are never added.
        if (fragment.loadTask != null) {
            fragment.loadTask.cancel(true);
            fragment.loadTask = null;
        }
        fragment.query = text.trim();
        // No results yet. LoadingAdapter shows no loading row, and the grid is told to redraw
        // empty.
        fragment.results = null;
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
        fragment.showLoading();
        fragment.startSearch();
        // The submit is handled here, so SearchView does nothing more with it.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts nothing.
        return false;
    }
}
