package picker;

/** Gets the number chosen in a PickerDialog. */
public interface PickerListener {
    /**
     * Called only on OK, with a value from 1 to 10.
     */
    void onValuePicked(int value);
}
