package pinpad;

import entry.EntryMode;
import ls.gesture.R;

/**
 * Sets a PIN of the given length: typed once, then again to confirm. A confirmation that differs
 * is refused and the PIN must be typed anew.
 */
public final class PinEntry extends EntryMode {
    public String first;

    public PinEntry(PinPadController pad, int length) {
        super(pad);
        pad.indicator.setMax(length);
        pad.indicator.setProgress(0);
        pad.title.setText(R.string.pin_enter_new);
    }

    @Override
    public boolean verify() {
        // The first entry is always accepted. Only the confirmation has to match it.
        return first == null || first.contentEquals(digits);
    }

    @Override
    public void onVerified() {
        if (first == null) {
            first = digits.toString();
            // Cleared so that the confirmation starts from an empty pad.
            digits.setLength(0);
            pad.indicator.setProgress(0);
            pad.title.setText(R.string.pin_confirm);
        } else {
            pad.listener.recordAttempt(30, first);
        }
    }

    @Override
    public boolean handleEmptyDelete() {
        // Delete on the empty confirmation goes back to the first entry.
        if (first == null) {
            return false;
        }
        first = null;
        pad.title.setText(R.string.pin_enter_new);
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        // A refused confirmation also drops the first entry, so both are typed again.
        first = null;
        pad.title.setText(R.string.pin_mismatch);
    }
}
