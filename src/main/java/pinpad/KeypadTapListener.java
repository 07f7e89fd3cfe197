package pinpad;

/**
 * Receives the keys tapped on the keypad: a digit, or '-' for delete.
 */
public interface KeypadTapListener {
    /**
     * Called from a key's click listener, on the UI thread.
     */
    void onKeyPressed(char key);
}
