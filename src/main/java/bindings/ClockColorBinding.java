package bindings;

import android.widget.TextView;

import app.clock.settings.ClockStyleFragment;

import widgets.ColorChangeListener;

/**
 * Ties a ColorPicker to one clock text of the clock style screen (owner): ColorPicker.applyColor
 * gives the text each new colour and marks the owner's colours as changed.
 */
public final class ClockColorBinding implements ColorChangeListener {
    public final TextView view;
    public final int kind;
    public final ClockStyleFragment owner;

    /**
     * Only stores its arguments. Nothing is coloured until the picker reports a colour.
     */
    public ClockColorBinding(TextView view, int kind, ClockStyleFragment owner) {
        this.view = view;
        this.kind = kind;
        this.owner = owner;
    }
}
