/*
 * Looks up the platform search text field inside a SearchView by its resource name, giving null
 * when that id does not resolve on the device.
 */
package ui;

import android.widget.SearchView;
import android.widget.TextView;

/** Reaches the text field inside a platform SearchView. */
public final class SearchViewHelper {
    private SearchViewHelper() {
    }

    public static TextView findQueryTextView(SearchView searchView) {
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        return id == 0 ? null : (TextView) searchView.findViewById(id);
    }
}
