/*
 * Turns the pattern typed in the text view into a stored custom time pattern when the save view is
 * clicked. The raw text is checked first: it must be 4 to 8 characters long and contain a
 * non-digit. Spans on the text are then turned into the pattern syntax. Built-in patterns are
 * rejected. Otherwise the pattern is Base64-encoded and kept as an '='-terminated entry in a
 * private file. The file keeps entries oldest first, so a new or re-saved pattern always ends up
 * last. Finally, the fragment's back stack entry is popped.
 */
package raldezo.timepassword;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


import util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import app.util2.Logger;

public final class SavePatternListener implements View.OnClickListener {
    public final PinEntryFragment fragment;
    public final View view;
    public final TextView textView;

    public SavePatternListener(PinEntryFragment fragment, View view, TextView textView) {
        this.fragment = fragment;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = this.fragment;
        Context context = view.getContext();
        CharSequence rawText = textView.getText();
        int rawLength = rawText != null ? rawText.length() : 0;
        // The length is checked on the raw text before span markers are added, so a pattern of 4
        // to 8 visible characters can grow longer once '^' and ',' are inserted.
        if (4 > rawLength || rawLength > 8) {
            Logger.showToast(context, "4-8 characters are required.");
            return;
        }
        // Digits are literal; any other character is a time component.
        boolean hasTimeComponent = false;
        for (int i = 0; i < rawText.length(); i++) {
            if (!Character.isDigit(rawText.charAt(i))) {
                hasTimeComponent = true;
                break;
            }
        }
        if (!hasTimeComponent) {
            Logger.showToast(context, "At least one time component is required.");
            return;
        }

        StringBuilder computedText = new StringBuilder();
        int end = rawText.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(rawText);
        // The span copy lets start and end offsets be read back. Spans are walked from the last
        // returned to the first, with pieces prepended, so the pattern is built from right to
        // left.
        CurvedUnderlineSpan[] spans = builder.getSpans(0, rawText.length(), CurvedUnderlineSpan.class);
        for (int i = spans.length - 1; i >= 0; i--) {
            CurvedUnderlineSpan span = spans[i];
            int start = builder.getSpanStart(span);
            int spanEnd = builder.getSpanEnd(span);
            // Any plain text between this span and the part already handled is prepended before
            // the span itself.
            if (end > spanEnd) {
                computedText.insert(0, rawText.subSequence(spanEnd, end));
            }
            // An arc span becomes "^text,". For "hhmm" with arc spans on both "hh" and "mm", the
            // loop builds "^hh,^mm,".
            if (span.showArc) {
                computedText.insert(0, "^" + rawText.subSequence(start, spanEnd) + ",");
            } else {
                computedText.insert(0, rawText.subSequence(start, spanEnd));
            }
            end = start;
        }
        // Text before the first span is copied unchanged.
        if (end > 0) {
            computedText.insert(0, rawText.subSequence(0, end));
        }
        // A comma is dropped when another arc follows it, and a trailing comma is cut. This turns
        // "^hh,^mm," into "^hh^mm", while "^hh,mm" keeps its comma.
        String newPattern = computedText.toString().replace(",^", "^");
        if (newPattern.charAt(newPattern.length() - 1) == ',') {
            newPattern = newPattern.substring(0, newPattern.length() - 1);
        }
        // Built-in patterns, matching the fixed list in TimePatternFragment, are never saved as
        // custom entries.
        List<String> patterns = Arrays.asList("hhmm;mmhh;^hh,mm;hh^mm;^hh^mm;^hhmm;^mm,hh;mm^hh".split(";"));
        if (patterns.contains(newPattern)) {
            Logger.showToast(context, "The pattern is already available.");
            return;
        }

        String text;
        try {
            // A missing or unreadable file is treated the same as an empty one, so the new entry
            // is simply appended.
            File f = Logger.getFile(context, "67106015533920746172044079689531");
            if (f.exists()) {
                text = FileUtils.readText(new FileInputStream(f));
            } else {
                text = null;
            }
        } catch (IOException e) {
            text = null;
        }
        // Base64 without padding never contains '=', which lets '=' serve as the separator between
        // entries.
        String encoded = Base64.encodeToString(newPattern.getBytes(),
                Base64.NO_PADDING | Base64.NO_WRAP);
        encoded = FileUtils.encode(encoded);
        // Find an existing entry that starts at the beginning or right after a '=' separator.
        int start = -1;
        if (!TextUtils.isEmpty(text)) {
            newPattern = encoded + "=";
            end = 0;
            for (; ; ) {
                // A match counts only at the file start or right after '='. Without this check,
                // the key could match the tail of a longer entry.
                start = text.indexOf(newPattern, end);
                if (start == -1) {
                    break;
                }
                if (start == 0 || text.charAt(start - 1) == '=') {
                    break;
                }
                end += newPattern.length();
            }
        }
        // A pattern not stored yet is appended in append mode, keeping older entries before it.
        if (start == -1) {
            try {
                newPattern = encoded + "=";
                FileUtils.writeText(Logger.getFile(context,
                        "67106015533920746172044079689531"),
                        newPattern.getBytes(StandardCharsets.UTF_8),
                        true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Move an existing entry to the end so it counts as the newest.
            if (start + 1 + encoded.length() != text.length()) {
                StringBuilder rewritten = new StringBuilder();
                if (start > 0) {
                    rewritten.append(text.substring(0, start));
                }
                rewritten.append(text.substring(start + 1 + encoded.length()));
                rewritten.append(encoded).append('=');
                newPattern = rewritten.toString();
                try {
                    FileUtils.writeText(Logger.getFile(context,
                            "67106015533920746172044079689531"),
                            newPattern.getBytes(StandardCharsets.UTF_8),
                            false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The tag is looked up on the PinEntryFragment passed in. Its back stack entry and
        // everything above it are popped after the save.
        FragmentManager manager = fragment.requireActivity().getSupportFragmentManager();
        String tag = fragment.getTag();
        // Pops back through the back stack entry named by the fragment's tag,
        // inclusively.
        if (tag != null) {
            manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
