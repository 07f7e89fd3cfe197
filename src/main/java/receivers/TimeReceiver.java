package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ls.gesture.R;

import raldezo.timepassword.TimeSamplesFragment;

import support.ViewUtils;

/**
 * Time broadcast receiver. Action 14: TimeSamplesFragment's current time changed, so its first
 * formatted line (the time now) is rebuilt; the sample lines stay.
 */
public final class TimeReceiver extends BroadcastReceiver {
    public final int action;
    public final Object target;

    public TimeReceiver(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action is ignored.
        if (action != 14) {
            return;
        }
        // For action 14, the target must be a TimeSamplesFragment, or this cast throws.
        TimeSamplesFragment fragment = (TimeSamplesFragment) target;
        View view = fragment.getView();
        // Skipped while the fragment has no view, before its view is created or after it is
        // destroyed.
        if (view == null || fragment.getArguments() == null) {
            return;
        }
        TextView timeView = view.findViewById(R.id.time_current);
        String pattern = fragment.getArguments().getString("tp");
        CharSequence text = timeView.getText();
        // The text must be built with this same separator, or no line is found.
        String separator = System.lineSeparator();
        // Lines: header, now, then the samples. Only the "now" line is replaced.
        int start = text.toString().indexOf(separator);
        // Text with a single line is left as it is.
        if (start < 0) {
            return;
        }
        start += separator.length();
        int end = text.toString().indexOf(separator, start);
        // Without samples, the "now" line runs to the end of the text.
        if (end < 0) {
            end = text.length();
        }
        // The builder keeps the spans of the other lines, e.g. "Now\n14:05\n..." changes only
        // "14:05".
        timeView.setText(new android.text.SpannableStringBuilder(text)
                .replace(start, end, ViewUtils.formatDatePattern(System.currentTimeMillis(), pattern)));
    }
}
