package pinpad;

import raldezo.timepassword.TimePasswordSequence;

/**
 * Checks the stored password before a new PIN is set. A stored date pattern (the time password,
 * e.g. "HHmm") is checked against the current time formatted with it; a plain PIN as is. Once
 * accepted the pad turns to setting a new PIN (state 20).
 */
public final class TimedPasswordEntry extends PasswordEntry {
    public TimedPasswordEntry(PinPadController pad, String password) {
        // Any letter makes the password a date pattern, e.g. "HHmm". A password such as "1234" is
        // compared as typed.
        super(pad, isPattern(password) ? new TimePasswordSequence(password) : password, false);
    }

    public static boolean isPattern(String password) {
        for (int i = 0; i < password.length(); i++) {
            if (Character.isLetter(password.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onVerified() {
        // Taken before the pad changes mode, so the listener gets the digits that were accepted.
        String typed = digits.toString();
        pad.setMode(4);
        pad.listener.recordAttempt(20, typed);
    }
}
