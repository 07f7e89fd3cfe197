/*
 * Shows a dialog explaining the date-pattern codes, drawing each code at double size and
 * underlining the last one with CurvedUnderlineSpan.
 */
package raldezo.timepassword;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;



import app.intruder.IntruderStore;

public class HintDialogFragment extends androidx.fragment.app.DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        String hint = "hh: Hour, 01-12.HH: Hour, 00-23.mm: Minute, 00-59.MM: Month, 01-12.dd: Date, 01-31.xx: 12 => 21.";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
        int length = hint.length() - 1;
        int index = length;
        // Enlarge each "key" part, found between the previous '.' and the ':'
        do {
            // Each pass walks backwards: it finds the last ':' before index, then the '.' before
            // that, and enlarges the text between them. The first pass starts at index 95, finds
            // ':' at 85 and '.' at 82, and enlarges "xx" from 83 to 85. The first code has no '.'
            // before it, so dotIndex is -1, the span starts at 0 and the loop ends. Every part
            // must therefore keep its ':'.
            int colonIndex = hint.lastIndexOf(":", index - 1);
            int dotIndex = hint.lastIndexOf(".", colonIndex - 1);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(2.0f), dotIndex + 1, colonIndex, 0);
            index = dotIndex;
        } while (index != -1);
        // The fixed offsets 83 to 85 cover the "xx" code, so editing the hint text before it means
        // updating them.
        spannableStringBuilder.setSpan(new CurvedUnderlineSpan(IntruderStore.dpToPx(activity, 2.0f)), 83, 85, 0);
        dialogBuilder.setMessage(spannableStringBuilder);
        return dialogBuilder.create();
    }
}
