package widgets;

/**
 * Set on a ColorPicker by a screen that follows its colour (ClockColorBinding); the picker applies
 * each new colour to it.
 */
public interface ColorChangeListener {
}
