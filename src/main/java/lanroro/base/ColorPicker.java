/*
 * Builds an RGB color editor from three seek bars, three decimal fields, a hex field and a preview
 * swatch, all inflated into this layout. A color comes in either through setColor, which fills
 * every control and then calls applyColor, or through a dragged bar, whose onProgressChanged
 * rewrites its own decimal field and the hex field and then applies the color. Focus keeps the two
 * paths apart: a bar's progress change is handled only while that bar has focus, so progress set
 * by setRgbFields does not feed back. Text edits go to ColorTextWatcher instances that are given
 * this picker.
 */
package lanroro.base;

import bindings.ClockColorBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import ads.ui.AdAttributes;

import app.clock.settings.ClockStyleFragment;

import app.intruder.IntruderStore;
import ls.gesture.R;

import widgets.ColorChangeListener;
import widgets.ColorTextWatcher;
import support.ViewUtils;

public class ColorPicker extends ConstraintLayout implements SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_INDEX = 0;

    public final SeekBar redSeekBar;
    public final SeekBar greenSeekBar;
    public final SeekBar blueSeekBar;
    public final EditText redText;
    public final EditText greenText;
    public final EditText blueText;
    public final EditText hexText;
    public final View colorPreview;
    public ColorChangeListener colorChangeListener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);

        // Raises the bottom padding to the theme's dialog padding when it is smaller, and keeps
        // any larger padding from XML.
        int bottomPaddingPx = (int) IntruderStore.getAttrDimension(context, R.attr.dialogPreferredPadding);
        if (getPaddingBottom() < bottomPaddingPx)
            setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(), bottomPaddingPx);

        LayoutInflater.from(context).inflate(R.layout.color_picker, this, true);
        redSeekBar = findViewById(R.id.r);
        redText = findViewById(R.id.r_t);
        greenSeekBar = findViewById(R.id.g);
        greenText = findViewById(R.id.g_t);
        blueSeekBar = findViewById(R.id.b);
        blueText = findViewById(R.id.b_t);
        hexText = findViewById(R.id.hex_text);
        colorPreview = findViewById(R.id.preview);

        // Initialize the view
        float padding = IntruderStore.dpToPx(getContext(), 8);

        // size the RGB fields by measuring three digits, the hex field by measuring six letters
        redText.setText("888");
        ViewGroup.LayoutParams redTextParams = redText.getLayoutParams();
        ViewGroup.LayoutParams greenTextParams = greenText.getLayoutParams();
        ViewGroup.LayoutParams blueTextParams = blueText.getLayoutParams();
        // Each decimal field is as wide as the measured sample "888" plus 8dp on each side, and
        // the sample text is cleared right after.
        int fieldWidth = (int) (ViewUtils.measure(redText)[0] + 2f * padding);
        redTextParams.width = blueTextParams.width = greenTextParams.width = fieldWidth;
        redText.setText("");
        hexText.setText("AAAAAA");
        // Divides the measured width of six letters by six and allows room for six and a half of
        // them plus padding on both sides. For example, with 120 px measured and 16 px padding the
        // width is 120 / 6 * 6.5 + 32 = 162 px.
        hexText.getLayoutParams().width = (int) (ViewUtils.measure(hexText)[0] / 6f * 6.5f + 2f * padding);
        hexText.setPaddingRelative(0, 0, (int) padding, 0);
        hexText.setText("");

        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);

        redText.addTextChangedListener(new ColorTextWatcher(this, redText));
        greenText.addTextChangedListener(new ColorTextWatcher(this, greenText));
        blueText.addTextChangedListener(new ColorTextWatcher(this, blueText));
        hexText.addTextChangedListener(new ColorTextWatcher(this, hexText));


        // Set color at startup
        TypedArray t = context.obtainStyledAttributes(attrs, AdAttributes.colorAttrs);
        // A color is applied only when the attribute is present; without it the fields stay empty
        // and the preview keeps its inflated background.
        if (t.hasValue(0)) setColor(t.getInt(0, Color.GREEN));
        t.recycle();

    }


    /**
     * Trims the input and strips one leading '#'. It returns null for null, empty or longer than
     * six characters. Three digits are doubled, so "f0a" becomes "ff00aa", and other short forms
     * are left-padded with zeros, so "1f" becomes "00001f". Non-hex characters make
     * Color.parseColor throw IllegalArgumentException instead of returning null.
     */
    public static Integer parseHexColor(String color) {
        if (color == null) return null;
        color = color.trim();
        if (color.startsWith("#")) {
            color = color.substring(1);
        }
        if (TextUtils.isEmpty(color) || color.length() > 6) return null;
        if(color.length() == 3) {
            color = String.valueOf(color.charAt(0)) + color.charAt(0)
                    + color.charAt(1) + color.charAt(1)
                    + color.charAt(2) + color.charAt(2);
        } else if (color.length() < 6) {
            StringBuilder stringBuilder = new StringBuilder(color);
            // The bound reads color, which does not change inside the loop, so exactly six minus
            // the input length zeros are inserted.
            for (int i = 0; i < 6 - color.length(); i++) {
                stringBuilder.insert(0, "0");
            }
            color = stringBuilder.toString();
        }
        // Six digits parse as an opaque color with alpha 0xFF.
        return Color.parseColor("#" + color);
    }

    public int getColor() {
        // Reads the channels from the bars, not from the text fields, and always returns an opaque
        // color.
        return Color.rgb(redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
    }

    public final void setHexText(int color) {
        // Drops the alpha and prints six uppercase digits, so 0x80FF0A0B shows as "#FF0A0B".
        hexText.setText(String.format("#%06X", 0xFFFFFF & color));
    }

    public final void applyColor(int color) {
        // The swatch is updated even when no listener is set.
        colorPreview.setBackgroundColor(color);
        if (colorChangeListener != null) {
            // Any listener set here must be a ClockColorBinding, tied to a ClockStyleFragment;
            // anything else throws ClassCastException.
            ClockColorBinding binding = (ClockColorBinding) colorChangeListener;
            binding.view.setTextColor(color);
            binding.owner.pendingChange = true;

        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar s) {
        // Focusing the bar when a drag starts is what lets onProgressChanged handle the drag.
        // Clearing focus on release makes later programmatic progress changes on this bar ignored.
        s.requestFocus();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar s) {
        s.clearFocus();
    }

    @Override
    public final void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
        // Progress set by setRgbFields on a bar without focus returns here, so the fields and
        // swatch are not rewritten a second time.
        if (!s.isFocused()) {
            return;
        }
        // Any bar that is neither the red nor the green bar is treated as blue.
        EditText textField = s == redSeekBar ? redText : (s == greenSeekBar ? greenText : blueText);
        textField.setText(String.valueOf(progress));
        // The hex text is rebuilt from all three bars so that it shows the combined color.
        setHexText(getColor());
        applyColor(getColor());
    }

    public final void setRgbFields(int color) {
        int r = Color.red(color);
        // Each bar is set before its text field, and a bar without focus ignores the progress
        // callback this causes.
        redSeekBar.setProgress(r);
        redText.setText(String.valueOf(r));

        int g = Color.green(color);
        greenSeekBar.setProgress(g);
        greenText.setText(String.valueOf(g));

        int b = Color.blue(color);
        blueSeekBar.setProgress(b);
        blueText.setText(String.valueOf(b));
    }

    public void setColor(int color) {
        // Sets the bars and decimal fields first, then the hex text, then the preview and listener
        // through applyColor.
        setRgbFields(color);
        setHexText(color);
        applyColor(color);
    }

    public void setColorChangeListener(ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

}
