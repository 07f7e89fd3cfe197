package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.SettingsStore;

/**
 * The app's settings-row builder and small screen helpers.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Whether the lock is on: the "sp" flag that AppActivity.switchMode saves. */
    public static boolean isLockOn(Context context) {
        // Off when "sp" has never been saved.
        return SettingsStore.getBoolean(context, "sp", false);
    }

    /** Opens the address in a viewer app; a toast with the message when none is found. */
    public static void openUrl(Activity activity, String url, String failMessage) {
        try {
            // Any app that handles the uri may open it; only the no-handler case is caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, failMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /** Screens such as the clock preview show full screen while their view lives. */
    public static void setFullScreen(Fragment fragment, boolean fullScreen) {
        Activity activity = fragment.getActivity();
        // Does nothing once the fragment is detached.
        if (activity == null) {
            return;
        }
        // The flag stays on the window until cleared, so a screen that sets it must clear it on
        // leaving.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Saves the intruder e-mail address "ea"; null removes it. */
    public static void saveIntruderEmail(Context context, String email) {
        SettingsStore.putString(context, SettingsStore.STORE, "ea", email);
    }

    /** Sets a row's text: the title, and the summary on a second, smaller, dimmer line. */
    public static void setRowText(TextView row, CharSequence title, CharSequence summary) {
        // A null or empty summary gives a one-line row with the title only.
        if (TextUtils.isEmpty(summary)) {
            row.setText(title);
            return;
        }
        // A null title becomes empty text, so the summary still starts on the second line.
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title).append('\n');
        int start = text.length();
        text.append(summary);
        // 85% of the row's size: 16 sp text gives a 13.6 sp summary.
        text.setSpan(new RelativeSizeSpan(0.85f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TypedArray colors = row.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary});
        // Falls back to the row's current colour when the theme has no textColorSecondary.
        int color = colors.getColor(0, row.getCurrentTextColor());
        colors.recycle();
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        row.setText(text);
    }

    /** The store page of a package. */
    public static String storeUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /** Device facts put at the top of a feedback e-mail. */
    public static List deviceFacts(Context context) {
        ArrayList list = new ArrayList();
        list.add(Build.MANUFACTURER + " " + Build.MODEL);
        list.add("Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            list.add("v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return list;
    }

    /**
     * Builds one settings row from key/value pairs and adds it to "parent" (at "index", -1 or
     * absent for the end): "title" and "summary" (string id or text), "click" (a listener),
     * "tag", "icon" (a drawable name) and "class": "S0"/"S1" make a switch whose state is saved
     * under the tag, off or on by default.
     */
    public static TextView addRow(Object... pairs) {
        HashMap map = SettingsStore.argsToMap(pairs);
        // parent is required; the row's context is taken from it.
        ViewGroup parent = (ViewGroup) map.get("parent");
        Context context = parent.getContext();
        Object kind = map.get("class");
        final Object tag = map.get("tag");
        TextView row;
        if ("S0".equals(kind) || "S1".equals(kind)) {
            SwitchCompat toggle = new SwitchCompat(context);
            toggle.setChecked(SettingsStore.getBoolean(context, (String) tag, "S1".equals(kind)));
            toggle.setOnCheckedChangeListener((button, checked) ->
                    SettingsStore.putBoolean(button.getContext(), SettingsStore.STORE, (String) tag, checked));
            row = toggle;
        } else {
            row = new TextView(context);
        }
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp padding and a 56 dp minimum height: at density 3 that is 48 and 168 pixels.
        int padding = Math.round(16 * density);
        row.setPadding(padding, padding, padding, padding);
        row.setMinHeight(Math.round(56 * density));
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TypedValue background = new TypedValue();
        // The pressed-state background is set only when the theme defines one.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            row.setBackgroundResource(background.resourceId);
        }
        Object summary = map.get("summary");
        setRowText(row, SettingsStore.resolveText(context, map.get("title")),
                summary == null ? null : SettingsStore.resolveText(context, summary));
        if (tag != null) {
            row.setTag(tag);
        }
        Object icon = map.get("icon");
        if (icon instanceof String && !TextUtils.isEmpty((String) icon)) {
            // Looked up by name at run time; an unknown name gives id 0 and the row has no icon.
            int id = context.getResources().getIdentifier((String) icon, "drawable", context.getPackageName());
            if (id != 0) {
                Drawable drawable = context.getDrawable(id);
                // Relative placement puts the icon at the start edge, the right side in
                // right-to-left layouts.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                row.setCompoundDrawablePadding(padding);
            }
        }
        Object click = map.get("click");
        if (click != null) {
            row.setOnClickListener((View.OnClickListener) click);
        }
        Object index = map.get("index");
        // -1 appends at the end; a given index must be an Integer.
        parent.addView(row, index == null ? -1 : (Integer) index,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** A section separator: a plain View, one pixel high (AppCallbacks counts sections by it). */
    public static View newDivider(Context context) {
        View divider = new View(context);
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider.setBackground(colors.getDrawable(0));
        colors.recycle();
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, Math.round(context.getResources().getDisplayMetrics().density))));
        return divider;
    }

    /** The saved lock sound "rl", or the system lock sound when none is saved. */
    public static String lockSound(Context context) {
        // The default is worked out on each call, trying the system partition before the product
        // one.
        return SettingsStore.getString(context, "rl",
                firstExisting("/system/media/audio/ui/Lock.ogg", "/product/media/audio/ui/Lock.ogg"));
    }

    /** The saved unlock sound "ru", or the system unlock sound when none is saved. */
    public static String unlockSound(Context context) {
        return SettingsStore.getString(context, "ru",
                firstExisting("/system/media/audio/ui/Unlock.ogg", "/product/media/audio/ui/Unlock.ogg"));
    }

    private static String firstExisting(String... paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return "";
    }

    /** Hides the soft keyboard a screen's search box may have opened. */
    public static void hideKeyboard(Fragment fragment) {
        // No view before creation or after it is destroyed: nothing to hide.
        View view = fragment.getView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // Flags 0 hide the keyboard however it was opened.
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
