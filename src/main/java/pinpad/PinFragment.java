package pinpad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.H_2;

import base.BaseActivity;

import com.google.android.gms.internal.ads.Xd;
import com.google.android.gms.internal.measurement.k1;

import layout.PanelParams;

import lock.PinCallbacks;

import ls.gesture.AppActivity;

import pins.Logger;

import raldezo.intruder.IntruderUtils;
import raldezo.timepassword.TimePatternFragment;

import screens.IntruderFragment;

import storage.SecurePrefs;

import support.UiHelper;

/**
 * PIN screen whose behavior is chosen by the type from Logger.getType: 10–19 sets a PIN, 20–29
 * checks a timed password, 30–39 checks a password.
 */
public final class PinFragment extends Fragment implements PinCallbacks, KeypadListener, PinUiHost {
    public PinPadController pinPad;
    public PinUi pinUi;

    @Override
    public View j0(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.pin, container, false);
    }

    /**
     * Member UIs see onDestroyView before the pad is dropped, so they can still reach it.
     */
    @Override
    public void l0() {
        super.l0();
        if (pinUi != null) {
            pinUi.onDestroyView();
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
        pinPad = null;
    }

    @Override
    public void k0() {
        super.k0();
        if (pinUi != null) {
            pinUi.onDestroy();
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
    }

    @Override
    public void t0(View view, Bundle savedInstanceState) {
        int pinType = Logger.getType(this);

        Context ctx = view.getContext();
        String pin = SecurePrefs.get(ctx, "mm", null);
        boolean pinSet = pin != null;

        // Setting a PIN when one already exists, or checking one when none is stored, cannot
        // proceed, so this fragment pops itself off the back stack instead of building the pad.
        if (pinSet && 10 <= pinType && pinType < 20
                || !pinSet && 20 <= pinType && pinType < 40) {
            FragmentManager fragman = x0().i();
            String tag = P;
            if (tag != null) {
                // Passing the fragment's own tag with flag 1 pops that entry inclusively.
                fragman.v(new H_2(fragman, tag, -1, 1), false);
            }
            return;
        }

        pinPad = new PinPadController(view, this);

        if (10 <= pinType && pinType < 20) {
            pinPad.setMode(4);
        } else if (20 <= pinType && pinType < 30) {
            pinPad.mode = new TimedPasswordEntry(pinPad, pin);
        } else if (30 <= pinType && pinType < 40) {
            pinPad.mode = new PasswordEntry(pinPad, pin, false);
        }

        pinUi = PinUi.create(this, pinUi);
        if (pinUi != null) {
            pinUi.onViewCreated(this, view);
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
    }

    @Override
    public void onBack() {
        if (pinUi != null) {
            pinUi.onMismatch();
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
    }

    /**
     * After a password match the stored type decides the follow-up; the member UIs are told of the
     * match after that follow-up in every case.
     */
    @Override
    public void recordAttempt(int pinType, String pin) {
        if (pinType == 20) {
            addMenuButton();
        } else if (pinType == 30) {

            AppActivity activity = (AppActivity) S();
            switch (Logger.getType(this)) {
                case 31:
                    // Type 31 clears the stored PIN.
                    SecurePrefs.open(activity, "4dnhv2msjftpx6x4ut6tvstmin0cvxrs2umfo7ytgp7oojwhbe").put("mm", null);
                    Xd.f(this, this);
                    break;

                case 10:
                    SecurePrefs.put(activity, "4dnhv2msjftpx6x4ut6tvstmin0cvxrs2umfo7ytgp7oojwhbe", "mm", pin);
                    if (k1.E(activity)) {
                        Xd.f(this, this);
                    } else {
                        new UiHelper(activity).showMessage(true, activity.setupMessage());
                    }
                    break;

                case 20:
                    SecurePrefs.put(activity, "4dnhv2msjftpx6x4ut6tvstmin0cvxrs2umfo7ytgp7oojwhbe", "mm", pin);
                    Xd.f(this, this);
                    break;

                case 32:
                    activity.complete(false);
                    break;

                case 11:
                    SecurePrefs.put(activity, "4dnhv2msjftpx6x4ut6tvstmin0cvxrs2umfo7ytgp7oojwhbe", "mm", pin);
                    Xd.e(activity);
                    FragmentManager fm = activity.i();

                    String tag = null;
                    String clsName = IntruderFragment.class.getName();
                    // Intruder fragments are tagged with their class name plus '@'; the newest
                    // such entry is popped so the flow returns below it.
                    for (int i = fm.C() - 1; i >= 0; --i) {
                        String t = fm.B(i).i;
                        if (t != null && t.startsWith(clsName.concat("@"))) {
                            tag = t;
                            break;
                        }
                    }
                    if (tag != null) {
                        fm.v(new H_2(fm, tag, -1, 1), false);
                    }

                    IntruderUtils.enable(activity);
                    break;

                case 33:
                    new UiHelper(activity).showFragment(new TimePatternFragment());
                    break;

                case 34:
                    PinUi.onRecoveryPasswordConfirmed(this);
                    break;

                default:
                    break;
            }
        }

        if (pinUi != null) {
            pinUi.onMatch();
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
    }

    @Override
    public void onFinish() {
        addMenuButton();
    }

    @Override
    public void onPinSetupDone() {
        Xd.b();
    }

    @Override
    public void onPinAttached(Fragment f) {
        Xd.f(this, f);
    }

    @Override
    public void onPinDialog(BaseActivity d) {
        Xd.e(d);
    }

    /**
     * Adds the menu toolbar once; the tag check keeps repeated calls from stacking toolbars, and
     * it does nothing before the view exists.
     */
    public void addMenuButton() {
        View content = W;
        if (content == null) {
            return;
        }

        final String TAG_MENU = "#menu";
        if (content.findViewWithTag(TAG_MENU) != null) {
            return;
        }

        Toolbar menu = new Toolbar(content.getContext(), null);
        menu.b(new B_2(2, this));

        PanelParams lp = new PanelParams(-2, -2);
        lp.anchor = 0;
        menu.setTag(TAG_MENU);
        ((ViewGroup) content).addView(menu, lp);
    }

    @Override
    public void onClear() {
        x0().onBackPressed();
    }

    @Override
    public PinUi getPinUi() {
        return pinUi;
    }

    public static void showMessage(Fragment frag, int action, Object... args) {
        AppActivity activity = (AppActivity) frag.S();
        new UiHelper(activity).showMessage(false, activity.messageFor(action), args);
    }
}
