/*
 * Lets the user choose a time pattern from chips built in onViewCreated and confirm it. The list
 * is the two basic patterns, or, when remote config "tp" is positive, eight built-ins plus the
 * newest saved custom patterns from the file SavePatternListener writes. In 24-hour mode every
 * pattern is shown with "HH". Patterns missing from unlockStore's unlocked set get an unlock icon
 * and cannot be checked. A rewarded ad unlocks them through onPlacementChanged, which records the
 * pattern, and playMedia, which clears the chip's lock and clicks it. The chosen pattern lives in
 * selectedPattern in its "hh" form and is kept across recreation under key "p".
 */
package raldezo.timepassword;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.fragment.app.Fragment;

import ads.ui.AdHooks;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;

import common.SettingsStore;

import util.FileUtils;

import flow.FlowHelper;

import ls.gesture.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.json.JSONObject;

import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;
import ads.ui.AdMediaHost;

import app.util2.Logger;

import app.intruder.IntruderStore;

import unlock.UnlockStore;

import support.ViewUtils;

public class TimePatternFragment extends Fragment implements NativeAdHost, AdMediaHost {
    /**
     * Created in onViewCreated and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    public UnlockStore unlockStore;
    /**
     * Always stored in the "hh" form; it is set by the chip click listener and restored from saved
     * state.
     */
    public String selectedPattern;

    @Override
    public NativeAdRenderer getNativeAd() {
        return AdHooks.getNativeAd(this);
    }

    @Override
    public void onPlacementChanged(String pattern) {
        Context context = requireContext();
        // The "hh" form is recorded, so a 24-hour tag and its 12-hour twin unlock together.
        String unlocked = pattern.replace("HH", "hh");
        ((HashSet) unlockStore.unlocked).add(unlocked);
        // Entries use the same encoding and '=' terminator as the custom-pattern file, but go to a
        // separate file and are always appended.
        String encoded = FileUtils.encode(Base64.encodeToString(unlocked.getBytes(),
                Base64.NO_PADDING | Base64.NO_WRAP)) + "=";
        try {
            FileUtils.writeText(Logger.getFile(context, "34141570029515315522528748735578"),
                    encoded.getBytes(StandardCharsets.UTF_8), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isMediaReady() {
        return true;
    }

    @Override
    public boolean showNativeAd(NativeAdRenderer host, ViewGroup container) {
        host.inflateInto(this, container, true);
        return true;
    }

    @Override
    public void playMedia(String pattern) {
        Chip chip;
        // No chip is found when the view is gone, or when no referenced chip carries a tag equal
        // to pattern. In either case nothing changes.
        if (getView() == null) {
            chip = null;
        } else {
            Flow flow = getView().findViewById(R.id.time_times);
            View container = (View) flow.getParent();
            chip = null;
            for (int id : flow.getReferencedIds()) {
                View view = container.findViewById(id);
                if (view instanceof Chip) {
                    // The match is on the exact tag, so pattern must be in the same "hh"/"HH" form
                    // the chip was built with.
                    if (pattern.equals(view.getTag())) {
                        chip = (Chip) view;
                        break;
                    }
                }
            }
        }
        if (chip == null) {
            return;
        }
        // Clearing the lock icon and making the chip checkable lets the click below go through the
        // chip's TimeClickListener. That listener checks the chip only if the pattern is already
        // in the unlocked set.
        chip.setChipIcon(null);
        chip.setChipIconVisible(false);
        chip.setCheckable(true);
        chip.callOnClick();
    }

    @Override
    public void onViewAttached(@NonNull View view) {
        // The attached view is anchored to the confirm button with 16dp top and bottom margins.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        params.setAnchorId(R.id.fab_ok);
        params.anchorGravity = Gravity.NO_GRAVITY;
        int size = IntruderStore.dpToPx(view.getContext(), 16);
        params.bottomMargin = size;
        params.topMargin = size;
    }

    @Override
    public boolean updateNativeAd(NativeAdRenderer host, ViewGroup container) {
        AdHooks.replaceAdView(this, host, container);
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewUtils.inflate(inflater, container, R.layout.time_password, 1);
    }

    @Override
    public void release() {
        v4.AppSingleton.instance.rewardedSlot.discardExpiredAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unlockStore = null;
    }

    @Override
    public void onContentViewCreated(View view) {
        AdHooks.showNewestAd(this, view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing is saved until a chip has been chosen, so a restored state may lack "p" and
        // leave selectedPattern null.
        if (selectedPattern != null) {
            outState.putString("p", selectedPattern);
        }
    }

    @Override
    public void onHostViewDestroyed(Fragment parent, NativeAdRenderer host) {
        AdHooks.removeAdView(parent, host);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedPattern = savedInstanceState.getString("p");
        }
        // Rebuilt on every view creation, so the unlocked set is current each time chips are
        // created.
        unlockStore = new UnlockStore(view.getContext(), new String[]{"hhmm", "mmhh"});
        boolean h24 = DateFormat.is24HourFormat(view.getContext());
        String patterns;
        if (Integer.parseInt(app.util.AppUtils.getRemoteConfigValueOrDefault("tp", "0")) > 0) {
                // ("tp" is the remote-config value the settings row checks; nothing writes a "tp" preference.)
            StringBuilder builder = new StringBuilder();
            builder.append("hhmm;mmhh;^hh,mm;hh^mm;^hh^mm;^hhmm;^mm,hh;mm^hh;");
            Context context = requireContext();
            Point size = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealSize(size);
            // Comparing the screen's longer side in pixels against multiples of 100dp sets how
            // many custom patterns fit. At 3x density, 100dp is 300px, so a 2400px side fails the
            // ">2400" test and passes ">2100", giving 3.
            int maxSize = Math.max(size.x, size.y);
            float itemSize = IntruderStore.dpToPxFloat(context, 100.0F);
            // Larger screens show more of the saved custom patterns.
            int max;
            if (maxSize > itemSize * 8) {
                max = 4;
            } else if (maxSize > itemSize * 7) {
                max = 3;
            } else if (maxSize > itemSize * 6) {
                max = 2;
            } else {
                max = 1;
            }
            ArrayList<String> passwords = new ArrayList<>();
            String text;
            try {
                File f = Logger.getFile(context, "67106015533920746172044079689531");
                if (f.exists()) {
                    text = FileUtils.readText(new FileInputStream(f));
                } else {
                    text = null;
                }
            } catch (IOException e) {
                text = null;
            }
            if (!TextUtils.isEmpty(text)) {
                // Entries end with '='; read the newest ones from the end of the file.
                int end = text.length();
                // The file is scanned backwards: i is the '=' ending the current entry and start
                // is the one before it. For "A=B=C=", the scan collects C, then B, then A from the
                // text before the first '='. It stops once max entries are collected, and empty
                // pieces are skipped.
                for (int i = -1; ; ) {
                    int start = text.lastIndexOf('=', end);
                    if (start == -1) {
                        if (i > 0) {
                            passwords.add(new String(Base64.decode(
                                    FileUtils.encode(text.substring(0, i)), Base64.NO_PADDING | Base64.NO_WRAP)));
                        }
                        break;
                    }
                    if (start + 1 < i) {
                        passwords.add(new String(Base64.decode(
                                FileUtils.encode(text.substring(start + 1, i)), Base64.NO_PADDING | Base64.NO_WRAP)));
                        if (passwords.size() >= max) {
                            break;
                        }
                    }
                    end = start - 1;
                    i = start;
                }
            }
            // The entries are read newest first, so reversing lists the selected newest patterns
            // in the order they were saved.
            Collections.reverse(passwords);
            StringBuilder custom = new StringBuilder();
            for (Iterator<String> iterator = passwords.iterator(); iterator.hasNext(); ) {
                custom.append(iterator.next());
                if (iterator.hasNext()) {
                    custom.append(';');
                }
            }
            // The built-ins end with ';'. With no custom entries, split drops the trailing empty
            // piece, so exactly eight chips result.
            builder.append(custom.toString());
            patterns = builder.toString();
        } else {
            patterns = "hhmm;mmhh";
        }
        // Custom patterns are converted too, and every later lookup converts back with
        // replace("HH", "hh").
        if (h24) {
            patterns = patterns.replace("hh", "HH");
        }

        String[] times = patterns.split(";");
        ArrayList<Chip> chips = new ArrayList<>();
        Flow timesFlow = view.findViewById(R.id.time_times);
        FlowHelper helper = new FlowHelper(timesFlow);
        float patternPadding = IntruderStore.dpToPxFloat(view.getContext(), 2.0F);
        for (String pattern : times) {
            Chip chip = new Chip(view.getContext(), null, R.attr.chipStyle);
            chip.setText(ViewUtils.buildStyledText(pattern, patternPadding));
            chip.setTag(pattern);
            // A locked chip cannot be checked, so setChecked below has no effect on it until
            // playMedia makes it checkable.
            if (!((HashSet) unlockStore.unlocked).contains(pattern.replace("HH", "hh"))) {
                chip.setChipIconResource(R.drawable.ads_unlock_icon);
                chip.setChipIconTint(ColorStateList.valueOf(chip.getCurrentTextColor()));
                chip.setChipIconVisible(true);
                chip.setCheckable(false);
            }
            // Because of this comparison, a restored selection is checked again whichever hour
            // format is active.
            if (pattern.replace("HH", "hh").equals(selectedPattern)) {
                chip.setChecked(true);
            }
            helper.add(chip);
            chips.add(chip);
        }
        // Two or fewer patterns happen only when the extended list is off. In that case a "nothing
        // found" note appears where the add button would be.
        if (times.length <= 2) {
            Context context = view.getContext();
            TextView emptyText = new TextView(context);
            emptyText.setText(R.string.nothing_is_found);
            emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyText.setTypeface(null, Typeface.ITALIC);
            emptyText.setEnabled(false);
            helper.add(emptyText);
            emptyText.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            Context context = view.getContext();
            MaterialButton button = new MaterialButton(context, null, R.attr.buttonStyleSmall);
            button.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_add));
            button.setIconSize(Math.round(IntruderStore.dpToPxFloat(context, 32.0F)));
            button.setIconPadding(0);
            button.setIconTint(ColorStateList.valueOf(IntruderStore.resolveColor(context, android.R.attr.textColorPrimary)));
            button.setMinimumWidth(0);
            button.setMinWidth(0);
            button.setOnClickListener(new NavigationClickListener(this, 1));
            helper.add(button);
        }

        // The Flow is told which views to lay out, using the ids the helper collected in insertion
        // order.
        int[] referencedIds = new int[helper.ids.size()];
        for (int i = 0; i < helper.ids.size(); i++) {
            referencedIds[i] = helper.ids.get(i);
        }
        timesFlow.setReferencedIds(referencedIds);
        // A single listener is shared by all chips and holds the full chip list, so clicking one
        // chip can uncheck the others.
        View.OnClickListener timeClickListener = new TimeClickListener(this, chips, 1);
        for (Chip chip : chips) {
            chip.setOnClickListener(timeClickListener);
        }

        MaterialButtonToggleGroup group = view.findViewById(R.id.time_modes);
        // The toggle starts at the system's 24-hour setting, the same value used above to pick
        // "HH" or "hh".
        group.check(h24 ? R.id.time_mode_24h : R.id.time_mode_12h);
        group.addOnButtonCheckedListener(new ChipTimeFormatListener(this, chips));
        // The root view is passed as data; TimeClickListener searches from its parent for the
        // checked chip.
        view.findViewById(R.id.fab_ok).setOnClickListener(new TimeClickListener(this, view, 2));
        view.findViewById(R.id.time_add).setOnClickListener(new NavigationClickListener(this, 0));
    }

    @NonNull
    @Override
    public JSONObject getAdMetadata() {
        return SettingsStore.jsonOf("p", "p", "cv", 1, "l", "Cc3");
    }

}
