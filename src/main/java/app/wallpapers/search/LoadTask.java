package app.wallpapers.search;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import api.PhotoApi;
import model.Photo;
import model.SearchPage;
import net.MediaSourceFactory;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one result page from the photo API off the main thread, adds its photos to the
 * fragment's results and moves the next-page address on; the last page marks the search
 * complete. A failed load shows the failure (with a retry when nothing is shown yet).
 */
public final class LoadTask extends AsyncTask<String, Void, Object> {
    public final SearchResultsFragment fragment;
    public final MediaSourceFactory source;
    public String url;

    public LoadTask(SearchResultsFragment fragment) {
        this.fragment = fragment;
        this.source = new MediaSourceFactory(fragment.requireContext());
    }

    @Override
    protected Object doInBackground(String... urls) {
        // The address is kept so onPostExecute takes the page number and the next page from the
        // address actually loaded.
        url = urls[0];
        // Any failure is returned, not thrown: a network error, a missing body or text that isn't
        // a JSON object. onPostExecute treats every non-JSONObject result as a failed load.
        try (Response response = source.load(new Request.Builder().url(url).build())) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only the fragment's current task applies its result. A task it no longer holds, such as
        // one replaced by a new query, changes nothing.
        if (fragment.loadTask != this) {
            return;
        }
        // Cleared on success and on failure alike, so a later load can start.
        fragment.loadTask = null;
        SearchPage page = fragment.results;
        if (!(result instanceof JSONObject)) {
            showFailed();
            return;
        }
        JSONObject json = (JSONObject) result;
        JSONArray photos = json.optJSONArray("results");
        // A missing "results" array counts as a page with no photos.
        int count = photos == null ? 0 : photos.length();
        for (int i = 0; i < count; i++) {
            page.items.add(Photo.fromJson(photos.optJSONObject(i)));
        }
        int current = PhotoApi.pageOf(url);
        // Paging stops at the last page, or at a page with no photos.
        if (count == 0 || current >= json.optInt("total_pages", current)) {
            page.complete = true;
        } else {
            page.nextUrl = PhotoApi.pageUrl(url, current + 1);
        }
        if (fragment.isEmptyResult()) {
            fragment.showEmpty();
        } else {
            fragment.showResults();
        }
    }

    public final void showFailed() {
        View v = fragment.getView();
        if (v == null) {
            return;
        }
        v.findViewById(android.R.id.progress).setVisibility(View.GONE);
        if (!fragment.results.items.isEmpty()) {
            // Photos are shown already: the next scroll to the end tries the page again.
            fragment.showResults();
            Toast.makeText(v.getContext(), ls.gesture.R.string.wallpaper_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        TextView emptyView = (TextView) v.findViewById(android.R.id.empty);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(ls.gesture.R.string.wallpaper_load_failed);
        emptyView.setOnClickListener(view -> {
            fragment.showLoading();
            fragment.runSearchTask();
        });
    }
}
