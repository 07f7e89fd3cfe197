package matcher;

import android.content.Context;

/**
 * The switch that SwitchAnimator shows after a refused entry: its text, pressed colour, side, and
 * what a tap on it starts (the recovery password).
 */
public interface MatchListener {
    int getSwitchPressedColor(Context context);

    int getSwitchText();

    /**
     * True places the switch at the start side, false at the end.
     */
    boolean isSwitchAtStart();

    void launchRecoveryPassword();
}
