/*
 * Lets PinUi.onRecoveryPasswordConfirmed reach another fragment's add-ons.
 */
package pinpad;

public interface PinUiHost {
    PinUi getPinUi();
}
