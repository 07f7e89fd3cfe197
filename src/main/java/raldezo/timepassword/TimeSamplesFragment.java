/*
 * Shows a pattern, received as argument "tp", applied to the current time and five random sample
 * times. Two columns are aligned line for line: the trigger view lists the plain clock times, and
 * the time view lists the same instants formatted with the pattern. The 24-hour format is chosen
 * when the pattern contains "HH", the form TimePatternFragment gives patterns in 24-hour mode. The
 * confirm button passes the pattern on to open the PIN screen.
 */
package raldezo.timepassword;

import actions.ClickAction;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ads.ui.AdHooks;

import common.SettingsStore;

import ls.gesture.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.json.JSONObject;

import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;

import receivers.TimeReceiver;

import app.intruder.IntruderStore;

import support.ViewUtils;

/**
 * Shows sample trigger times next to how the chosen pattern formats them. A time broadcast
 * receiver is registered in onViewCreated and unregistered in onDestroyView.
 */
public class TimeSamplesFragment extends Fragment implements NativeAdHost {
    public final TimeReceiver timeReceiver = new TimeReceiver(14, this);

    @Override
    public NativeAdRenderer getNativeAd() {
        return AdHooks.getNativeAd(this);
    }

    /**
     * The layout is a title line, "Now", then one line per entry of currentMillis. This matches
     * the line order that onViewCreated builds in the pattern column.
     */
    public void showTimeSamples(TextView textView, boolean is24Hour, long[] currentMillis) {
        // is24Hour selects the 24-hour format ("H:mm"); the 12-hour form puts AM/PM
        // straight after the minutes.
        DateFormat format = new SimpleDateFormat(is24Hour ? "H:mm" : "h:mma", Locale.US);
        Date date = new Date();
        String time = getString(R.string.next_trigger);
        StringBuilder builder = new StringBuilder(time);
        builder.append(System.lineSeparator());
        builder.append("Now");

        for (long millis : currentMillis) {
            date.setTime(millis);
            builder.append(System.lineSeparator());
            builder.append(format.format(date));
        }
        SpannableString span = new SpannableString(builder);
        // Only the title is shrunk, to 45% of the text size.
        span.setSpan(new RelativeSizeSpan(0.45f), 0, time.length(), 0);
        if (!is24Hour) {
            int separatorLength = System.lineSeparator().length();
            String text = builder.toString();
            List<Integer> markerIndices = new ArrayList<>();
            for (String marker : new String[]{"AM", "PM"}) {
                // The search resumes two characters past each hit. Every "AM" and "PM" is found,
                // including one that falls inside the title text.
                for (int i = 0; i < text.length(); i += 2) {
                    i = text.indexOf(marker, i);
                    if (i == -1) {
                        break;
                    }
                    markerIndices.add(i);
                }
            }
            for (int index : markerIndices) {
                // Each marker and the line break after it shrink to 25%. The min keeps the span
                // inside the text for the marker on the last line, which has no break after it.
                span.setSpan(new RelativeSizeSpan(0.25f),
                        index, Math.min(index + 2 + separatorLength, builder.length()), 0);
            }
        }
        textView.setText(span);
        TextView mode = ((View) textView.getParent()).findViewById(R.id.mode);
        // The label shows the other format's number: "12" while 24-hour times are shown.
        mode.setText(is24Hour ? "12" : "24");
    }

    @Override
    public boolean showNativeAd(NativeAdRenderer host, ViewGroup container) {
        host.inflateInto(this, container, true);
        return true;
    }

    @Override
    public void onViewAttached(@NonNull View view) {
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
        return ViewUtils.inflate(inflater, container, R.layout.time_samples, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering depends on the register call made in onViewCreated.
        requireContext().unregisterReceiver(timeReceiver);
    }

    @Override
    public void onContentViewCreated(View view) {
        AdHooks.showNewestAd(this, view);
    }

    @Override
    public void onHostViewDestroyed(Fragment parent, NativeAdRenderer host) {
        AdHooks.removeAdView(parent, host);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Arguments must exist and hold "tp"; both TimeClickListener and AppCallbacks pass it.
        String pattern = (String) getArguments().get("tp");

        Random random = new Random(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();

        long[] millis = new long[5];
        int index = 0;
        // The samples are one for hour argument 0, two from hours picked with bounds 1 and 11, and
        // two with bounds 13 and 23. The earlier picks are passed to the second pick.
        millis[index++] = SettingsStore.randomTime(0, calendar, random);

        int[] am = SettingsStore.pickHours(1, 11, random, null);
        millis[index++] = SettingsStore.randomTime(am[0], calendar, random);
        millis[index++] = SettingsStore.randomTime(am[1], calendar, random);

        int[] pm = SettingsStore.pickHours(13, 23, random, am);
        millis[index++] = SettingsStore.randomTime(pm[0], calendar, random);
        millis[index++] = SettingsStore.randomTime(pm[1], calendar, random);

        TextView triggerView = view.findViewById(R.id.trigger);
        boolean is24Hour = pattern.contains("HH");
        // The format flag and the sample times are kept on the trigger view, keyed by view ids, so
        // the click action can reach them from the view.
        triggerView.setTag(R.id.trigger, is24Hour);
        triggerView.setTag(R.id.time_current, millis);
        showTimeSamples(triggerView, is24Hour, millis);
        triggerView.setOnClickListener(new ClickAction(19, this));

        TextView timeView = view.findViewById(R.id.time_current);

        Context context = requireContext();

        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.current_time));
        // The title is set to 40% of the view's text size as an absolute pixel size, before the
        // lines are appended.
        builder.setSpan(new AbsoluteSizeSpan((int) (timeView.getTextSize() * 0.4f)), 0, builder.length(), 0);
        {
            // The current time lines up with the "Now" row of the trigger column, followed by the
            // same five samples in the same order.
            builder.append(System.lineSeparator()).append(ViewUtils.formatDatePattern(System.currentTimeMillis(), pattern));

            for (long sample : millis) {
                builder.append(System.lineSeparator()).append(ViewUtils.formatDatePattern(sample, pattern));
            }

        }
        timeView.setText(builder);

        // Shrink the text until it fits into the available width.
        float availableWidth = Resources.getSystem().getDisplayMetrics().widthPixels * 0.5f * 0.9f;
        int[] minSize = null;
        for (; ; ) {
            int[] currentSize = ViewUtils.measureText(timeView);
            if (minSize == null) {
                minSize = currentSize;
            }
            if (currentSize[0] <= availableWidth) {
                // Height lost by shrinking is spread over the seven lines as extra spacing. On a
                // 1080px screen the limit is 486px; if the height drops from 700px to 630px, each
                // line gains 10px.
                int heightDiff = minSize[1] - currentSize[1];
                if (heightDiff > 0) {
                    timeView.setLineSpacing((float) heightDiff / 7, 1);
                }
                break;
            }
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeView.getTextSize()
                    - (1 * timeView.getContext().getResources().getDisplayMetrics().scaledDensity));
        }
        String[] actions = {Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_SCREEN_ON};
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The highest priority is requested for the tick, time, timezone and screen-on broadcasts.
        filter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(timeReceiver, filter);

        ((TextView) view.findViewById(R.id.time_pattern_preview)).setText(
                ViewUtils.buildStyledText(pattern, IntruderStore.dpToPxFloat(view.getContext(), 1.0F)));

        // The pattern goes to mode 0 of TimeClickListener, which opens the PIN screen with it.
        view.findViewById(R.id.fab_ok).setOnClickListener(new TimeClickListener(this, pattern, 0));
    }

    @NonNull
    @Override
    public JSONObject getAdMetadata() {
        return SettingsStore.jsonOf("p", "p", "cv", 1, "l", "Cc3");
    }
}
