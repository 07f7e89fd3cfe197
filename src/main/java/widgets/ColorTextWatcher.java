package widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

import lanroro.base.ColorPicker;

/**
 * Edits typed into one of the picker's fields: a channel field (0 to 255) moves its seek bar, the
 * hex field sets all three channels. Only the focused field (the one being typed into) acts, so
 * texts the picker sets itself are not echoed; an empty or bad value changes nothing.
 */
public final class ColorTextWatcher implements TextWatcher {
    public final ColorPicker picker;
    public final EditText field;

    public ColorTextWatcher(ColorPicker picker, EditText field) {
        this.picker = picker;
        this.field = field;
    }

    /** The channel value typed, clamped to 0..255, or null when the text is not a number. */
    public static Integer parseChannel(String text) {
        try {
            // " 300 " gives 255 and "-4" gives 0; an empty text throws NumberFormatException and
            // yields null.
            return Math.max(0, Math.min(255, Integer.parseInt(text.trim())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Texts the picker writes into the other fields arrive here unfocused and are ignored,
        // which prevents set-text loops.
        if (!field.isFocused()) {
            return;
        }
        if (field == picker.hexText) {
            Integer color;
            try {
                // A hex text that fails, by exception or null, leaves the colour unchanged.
                color = ColorPicker.parseHexColor(editable.toString());
            } catch (IllegalArgumentException e) {
                color = null;
            }
            if (color != null) {
                // The channel fields are written while the hex field has focus, so their watchers
                // skip the change.
                picker.setRgbFields(color);
                picker.applyColor(color);
            }
            return;
        }
        Integer value = parseChannel(editable.toString());
        if (value != null) {
            // Any field that is neither red nor green is taken as blue.
            SeekBar bar = field == picker.redText ? picker.redSeekBar : (field == picker.greenText ? picker.greenSeekBar : picker.blueSeekBar);
            // The bar gets the clamped value; the field keeps the text as typed.
            bar.setProgress(value);
            picker.setHexText(picker.getColor());
            picker.applyColor(picker.getColor());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
