package raldezo.base.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The clock: a ConstraintHelper over three text views of its ConstraintLayout (referenced ids in
 * order time, date, AM/PM). It writes the current time, date and AM/PM into them and places the
 * date and AM/PM around the time. Positions 0 to 9 are top left, top, top right, right top, right
 * bottom, bottom right, bottom, bottom left, left bottom, left top. Date formats 0 to 2 are the
 * DateUtils styles of DATE_FLAGS.
 */
public class Clock extends ConstraintHelper {
    /**
     * Shared by all clocks. It is the starting format of each new clock and the fallback for an
     * out-of-range format.
     */
    public static int defaultDateFormat = 0;
    public static final int[] DATE_FLAGS = {
            DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR,
            DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_NO_YEAR,
            DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR};

    /** null follows the system 12/24-hour setting. */
    public Boolean hourFormat24;
    /**
     * 6 is bottom: below the time and centred on it.
     */
    public int datePosition = 6;
    public int dateFormat = defaultDateFormat;
    /**
     * 4 is right bottom: after the time, with the bottoms aligned.
     */
    public int amPosition = 4;

    /**
     * Registered only while the clock is attached to a window.
     */
    public final BroadcastReceiver ticker = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDatePosition() {
        return datePosition;
    }

    public void setDatePosition(int position) {
        datePosition = position;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(int format) {
        dateFormat = format;
    }

    public int getAmPosition() {
        return amPosition;
    }

    public void setAmPosition(int position) {
        amPosition = position;
    }

    public void set24HourFormat(Boolean is24) {
        hourFormat24 = is24;
    }

    public TextView part(int index) {
        // Looked up in the parent, since the helper holds only ids. The index follows the order of
        // the referenced ids: 0 time, 1 date, 2 AM/PM.
        return ((View) getParent()).findViewById(getReferencedIds()[index]);
    }

    /** Writes the time, the AM/PM marker (hidden in 24-hour mode) and the date. */
    public void refresh() {
        // With null, the system setting is read again on every refresh.
        boolean is24 = hourFormat24 != null ? hourFormat24 : DateFormat.is24HourFormat(getContext());
        long now = System.currentTimeMillis();
        part(0).setText(DateFormat.format(is24 ? "H:mm" : "h:mm", now));
        // Written even in 24-hour mode, then hidden.
        part(2).setText(DateFormat.format("a", now));
        part(2).setVisibility(is24 ? View.GONE : View.VISIBLE);
        updateDate();
        // The texts change width, so the placement is laid out again.
        requestLayout();
    }

    public void updateDate() {
        // An out-of-range format falls back to the default, e.g. 5 gives format 0 while the
        // default is 0.
        int format = dateFormat >= 0 && dateFormat < DATE_FLAGS.length ? dateFormat : defaultDateFormat;
        part(1).setText(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DATE_FLAGS[format]));
    }

    @Override
    public void updatePreLayout(ConstraintLayout container) {
        super.updatePreLayout(container);
        int time = getReferencedIds()[0];
        place(part(1), time, datePosition);
        place(part(2), time, amPosition);
    }

    /** Ties the view to a side of the time view; the first word of the position is the side. */
    public static void place(View view, int time, int position) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int unset = ConstraintLayout.LayoutParams.UNSET;
        // All anchors are cleared first, so a previous position leaves no constraint behind.
        lp.topToTop = lp.topToBottom = lp.bottomToTop = lp.bottomToBottom = unset;
        lp.startToStart = lp.startToEnd = lp.endToStart = lp.endToEnd = unset;
        lp.leftToLeft = lp.leftToRight = lp.rightToLeft = lp.rightToRight = unset;
        switch (position) {
            case 0: lp.bottomToTop = time; lp.startToStart = time; break;
            case 1: lp.bottomToTop = time; lp.startToStart = time; lp.endToEnd = time; break;
            case 2: lp.bottomToTop = time; lp.endToEnd = time; break;
            case 3: lp.startToEnd = time; lp.topToTop = time; break;
            case 4: lp.startToEnd = time; lp.bottomToBottom = time; break;
            case 5: lp.topToBottom = time; lp.endToEnd = time; break;
            case 7: lp.topToBottom = time; lp.startToStart = time; break;
            case 8: lp.endToStart = time; lp.bottomToBottom = time; break;
            case 9: lp.endToStart = time; lp.topToTop = time; break;
            // Position 6 and any unknown value: below the time, centred on it.
            default: lp.topToBottom = time; lp.startToStart = time; lp.endToEnd = time; break;
        }
        // Turns the start and end ties into left and right for the view's direction, so they apply
        // in both left-to-right and right-to-left layouts.
        lp.resolveLayoutDirection(view.getLayoutDirection());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // TIME_TICK arrives once a minute. Manual time changes and zone changes are added because
        // they do not come as a tick.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(ticker, filter);
        // Refreshed right away, since the first tick can be up to a minute away.
        refresh();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistered here to match the registration on attach. Unregistering a receiver that is
        // not registered throws.
        getContext().unregisterReceiver(ticker);
        super.onDetachedFromWindow();
    }
}
