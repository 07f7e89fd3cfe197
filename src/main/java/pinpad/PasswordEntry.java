package pinpad;

import entry.EntryMode;
import ls.gesture.R;

/**
 * Checks the typed digits against a password: the digits of text, read from its first character
 * on (a TimePasswordSequence formats the current time when its first character is read).
 */
public class PasswordEntry extends EntryMode {
    public CharSequence text;
    public boolean numeric;

    public PasswordEntry(PinPadController pad, CharSequence text, boolean numeric) {
        super(pad);
        this.text = text;
        this.numeric = numeric;
        // One dot per digit to type, e.g. 4 for "14:05" or for the pattern "HH:mm".
        pad.indicator.setMax(digitsOf(text).length());
        pad.indicator.setProgress(0);
        pad.title.setText(R.string.pin_enter);
    }

    /** The digits of text, e.g. "14:05" gives "1405". */
    public static String digitsOf(CharSequence text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean verify() {
        // Recomputed on each check, so a time password is compared with the time at that moment.
        return digitsOf(text).contentEquals(digits);
    }

    @Override
    public void onVerified() {
        // Hands over the typed digits, not the stored text.
        pad.listener.recordAttempt(30, digits.toString());
    }

    @Override
    public void reset() {
        super.reset();
        // Set after the base reset, so the title says the entry was wrong.
        pad.title.setText(R.string.pin_wrong);
    }
}
