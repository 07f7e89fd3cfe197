/*
 * Builds all its content in the constructor. The picker becomes the dialog's view, Cancel only
 * dismisses, and OK reads the picker when it is clicked.
 */
package picker;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

/** A number picker (1 to 10) in a dialog; OK hands the number to the listener. */
public final class PickerDialog extends AlertDialog {

    public PickerDialog(Context context, int value, PickerListener listener) {
        super(context);
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(1);
        picker.setMaxValue(10);
        picker.setValue(value);
        setView(picker);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        // The number comes from the picker at click time, so scrolling after opening is taken into
        // account.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok),
                (dialog, which) -> listener.onValuePicked(picker.getValue()));
    }
}
