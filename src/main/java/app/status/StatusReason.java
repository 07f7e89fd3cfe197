package app.status;

/** Why a StatusResult was given; only the unknown reason is used here. */
public enum StatusReason {
    /**
     * Its name is what name() and valueOf() use; renaming changes both.
     */
    REASON_UNKNOWN
}
