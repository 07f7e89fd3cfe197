package menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * A page's toolbar menu (support.ViewUtils.wrapContent fills the toolbar from it). The names match
 * Fragment's own options-menu methods, so a fragment implements it with those.
 */
public interface OptionsMenuCallback {
    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    void onPrepareOptionsMenu(Menu menu);

    void onOptionsMenuClosed(Menu menu);

    /**
     * Returns true when the item was handled, as Fragment's method of the same name does.
     */
    boolean onOptionsItemSelected(MenuItem item);
}
