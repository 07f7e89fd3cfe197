/*
 * Shows the wallpaper search start screen: a search box, a row of category chips sized to the
 * screen width, and a main button whose clicks go to a ClickAction. A submitted query or a tapped
 * chip opens SearchResultsFragment with the trimmed query passed under "v", the key that fragment
 * reads in onCreate. An image returned for request code 1 opens ImportFragment with the image's
 * URI string. The chip row is built once in onViewCreated; it keeps only as many chips as fit on
 * one line and then spreads the spare width evenly between them. The native ad callbacks, except
 * the empty onViewAttached, hand off to AdHooks or the renderer.
 */
package app.wallpapers.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ads.ui.NativeAdRenderer;
import ads.ui.NativeAdHost;

import ads.ui.AdHooks;
import app.util.ScreenUtils;
import com.google.android.material.button.MaterialButton;

import common.SettingsStore;

import actions.ClickAction;

import app.ui.AppCallbacks;

import java.util.Calendar;

import org.json.JSONObject;

import ls.gesture.R;
import ui.SearchViewHelper;

import app.intruder.IntruderStore;

import support.ViewUtils;

public class SearchHomeFragment extends Fragment implements
        View.OnClickListener, SearchView.OnQueryTextListener, NativeAdHost {
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    public final void onViewAttached(View view) {
    }

    @Override
    public final boolean updateNativeAd(NativeAdRenderer renderer, ViewGroup parent) {
        // Returning true from both ad callbacks reports the ad as handled here.
        AdHooks.replaceAdView(this, renderer, parent);
        return true;
    }

    @Override
    public final boolean showNativeAd(NativeAdRenderer renderer, ViewGroup parent) {
        renderer.inflateInto(this, parent, true);
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewUtils.inflate(inflater, container, R.layout.fragment_wallpaper_search, 1);
    }

    @Override
    public final NativeAdRenderer getNativeAd() {
        return AdHooks.getNativeAd(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ScreenUtils.hideKeyboard(this);
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // A chip whose entry had no "#" part gets no tag, so its visible text becomes the query.
        if (tag == null) {
            TextView chip = (TextView) v;
            tag = chip.getText()
                    .toString();
        }
        AppCallbacks navigator = new AppCallbacks(requireActivity());
        navigator.showFragment(false, new SearchResultsFragment(), "v",
                ((String) tag).trim());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK &&
                data != null && data.getData() != null) {
            // Skips navigation when the fragment no longer has a view.
            if (getView() != null) {
                final AppCallbacks navigator = new AppCallbacks(requireActivity());
                final ImportFragment importFragment = new ImportFragment();
                navigator.showFragment(false, importFragment, "v",
                        data.getData()
                                .toString());
            }
        }
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling; only a submit starts
        // a search.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String text) {
        AppCallbacks navigator = new AppCallbacks(requireActivity());
        navigator.showFragment(false, new SearchResultsFragment(), "v", text.trim());
        // True marks the submit as handled, so the SearchView takes no default action of its own.
        return true;
    }

    @Override
    public final void onContentViewCreated(View v) {
        AdHooks.showNewestAd(this, v);
    }

    @Override
    public final void onHostViewDestroyed(Fragment fragment, NativeAdRenderer renderer) {
        AdHooks.removeAdView(fragment, renderer);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        View importButton = view.findViewById(R.id.main_button);
        importButton.setOnClickListener(new ClickAction(18, this));
        SearchView searchView = (SearchView) view.findViewById(R.id.search_box);
        Context context = searchView.getContext();
        searchView.setBackground(IntruderStore.createDrawable(context, "r", 32,
                "sw", 1, "sc",
                IntruderStore.getThemeColor(context, ls.gesture.R.attr.colorPrimary)));
        searchView.setOnQueryTextListener(this);
        TextView queryText = SearchViewHelper.findQueryTextView(searchView);
        if (queryText != null) {
            queryText.setGravity(Gravity.CENTER);
        }
        LinearLayout barLayout = (LinearLayout) view.findViewById(R.id.category_bar);
        // Entries are split on "/". An entry "label#q1,q2" shows the label and searches one of its
        // comma-separated queries, picked by day of month modulo their count, so on the 15th
        // "popular" searches "wallpaper" (15 % 2 = 1).
        String popularCats = "popular#wallpapers,wallpaper"
                + "/nature/architecture/cityscape/beautiful girls/beach/lake/texture";
        String[] cats = popularCats.split("/");
        int gap = IntruderStore.dpToPx(barLayout.getContext(), 8);
        int availableWidth = (int) IntruderStore.getThemeDimension(barLayout.getContext(),
                ls.gesture.R.attr.listPreferredItemPaddingLeft);
        int currentLen = 0;
        // Usable width is the screen width minus the theme's list padding on both sides.
        availableWidth = (int) (Resources.getSystem()
                .getDisplayMetrics().widthPixels - availableWidth * 2);
        for (String cat : cats) {
            String[] parts = cat.split("#", 2);
            MaterialButton chip = new MaterialButton(barLayout.getContext(), null,
                    ls.gesture.R.attr.materialButtonOutlinedStyle);
            chip.setText(parts[0]);
            int len = ViewUtils.measure(chip)[0];
            // The first chip is always added even if it is too wide. A later chip that does not
            // fit ends the row, and the trailing gap added after the previous chip is taken back
            // off.
            if (currentLen != 0 && currentLen + len > availableWidth) {
                currentLen -= gap;
                break;
            }
            if (parts.length == 2) {
                String[] queries = parts[1].split(",");
                chip.setTag(queries[
                        Calendar.getInstance()
                                .get(Calendar.DAY_OF_MONTH) % queries.length]);
            }
            chip.setOnClickListener(this);
            currentLen += len;
            barLayout.addView(chip);
            int withGap = currentLen + gap;
            // Stops when even a gap no longer fits, or after the last chip; currentLen then has
            // no trailing gap.
            if (withGap > availableWidth || barLayout.getChildCount() == cats.length) {
                break;
            }
            currentLen = withGap;
        }
        if (barLayout.getChildCount() > 1) {
            // spareWidth is the width left after the chip widths alone, shared out as equal start
            // margins on every chip but the first. With availableWidth 1000, chips of 200, 250 and
            // 300 and a gap of 20, currentLen is 790, so spareWidth is 1000 - (790 - 40) = 250 and
            // each of the two margins is 125.
            int spareWidth = availableWidth - (currentLen - gap * (barLayout.getChildCount() - 1));
            int barGap = spareWidth / (barLayout.getChildCount() - 1);
            for (int k = 1; k < barLayout.getChildCount(); k++) {
                ((ViewGroup.MarginLayoutParams) barLayout.getChildAt(k)
                        .getLayoutParams()).setMarginStart(barGap);
            }
        }
    }

    @Override
    public final JSONObject getAdMetadata() {
        return SettingsStore.jsonOf("p", "p", "cv", 1, "l", "Cc4");
    }
}
