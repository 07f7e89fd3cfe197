package pinpad;

/**
 * The PIN pad's host. recordAttempt gets 30 when an entry is accepted (a PIN confirmed or a
 * password matched) and 20 when the current PIN was accepted before a new one is set; onBack a
 * refused entry; onFinish a new entry mode; onClear delete on an empty pad.
 */
public interface KeypadListener {
    void onBack();

    /**
     * pin holds the accepted digits as a string of digits only.
     */
    void recordAttempt(int state, String pin);

    void onFinish();

    void onClear();
}
