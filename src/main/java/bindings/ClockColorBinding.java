package bindings;

import android.view.View;

import widgets.ColorChangeListener;

/**
 * Ties a ColorPicker to one clock text of the clock style screen (owner): ColorPicker.applyColor
 * gives the text each new colour and marks the owner's colours as changed.
 */
public final class ClockColorBinding implements ColorChangeListener {
    public final View view;
    public final int kind;
    public final Object owner;

    public ClockColorBinding(View view, int kind, Object owner) {
        this.view = view;
        this.kind = kind;
        this.owner = owner;
    }
}
