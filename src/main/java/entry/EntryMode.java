package entry;

import pinpad.PinPadController;

/**
 * What the PIN pad does with the digits typed: once as many as the indicator holds are typed,
 * verify decides between onVerified and a refusal (shake, then reset).
 */
public abstract class EntryMode {
    public final PinPadController pad;
    /**
     * getDigits hands out this same builder, so the pad's edits change it directly.
     */
    public final StringBuilder digits = new StringBuilder();

    public EntryMode(PinPadController pad) {
        this.pad = pad;
    }

    public StringBuilder getDigits() {
        return digits;
    }

    public abstract boolean verify();

    public abstract void onVerified();

    /** Delete on an empty pad; false lets the pad's host handle it. */
    public boolean handleEmptyDelete() {
        return false;
    }

    /** Runs after the shake of a refused entry: the typed digits are cleared. */
    public void reset() {
        digits.setLength(0);
        // The indicator goes back to 0 with the digits, so both show the cleared entry.
        pad.indicator.setProgress(0);
    }
}
