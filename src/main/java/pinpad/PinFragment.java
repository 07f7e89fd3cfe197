/*
 * Hosts the PIN keypad screen and decides what entering a PIN does from the fragment's request
 * code and from whether a PIN is already stored under the "mm" setting. onViewCreated builds a
 * PinPadController and gives it an entry mode. The controller reports back through KeypadListener
 * callbacks, and recordAttempt runs the request code's action on success. Optional add-on UIs
 * named in the "ui" argument are built as a PinUi and told about view creation, matches,
 * mismatches and teardown. After each call the reference is pruned with removeDeadPinUIs, because
 * any add-on may mark itself dead.
 */
package pinpad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.ui.AdHooks;
import app.util.ScreenUtils;

import ads.ui.AdHost;

import app.ui.AppCallbacks;

import ls.gesture.AppActivity;
import ls.gesture.R;

import app.util2.Logger;

import raldezo.intruder.IntruderUtils;
import raldezo.timepassword.TimePatternFragment;

import app.intruder.PermissionFragment;

import common.SettingsStore;


public final class PinFragment extends Fragment implements AdHost, KeypadListener, PinUiHost {
    public PinPadController pinPad;
    public PinUi pinUi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pin, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pinUi != null) {
            pinUi.onDestroyView();
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
        // Drops the controller along with the view it was bound to; the next onViewCreated builds
        // a new one.
        pinPad = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pinUi != null) {
            pinUi.onDestroy();
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The request code selects both the precondition checked below and the entry mode, with
        // the ranges 10–19, 20–29 and 30–39 handled separately.
        int pinType = Logger.getRequestCode(this);

        Context ctx = view.getContext();
        String pin = SettingsStore.getString(ctx, "mm", null);
        boolean pinSet = pin != null;

        // && binds tighter than ||, so codes 10–19 require that no PIN is stored and codes 20–39
        // require one; otherwise the screen pops itself and builds nothing. For example, code 25
        // with no stored PIN returns here.
        if (pinSet && 10 <= pinType && pinType < 20
                || !pinSet && 20 <= pinType && pinType < 40) {
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            String tag = getTag();
            if (tag != null) {
                // The fragment's own tag pops that entry, inclusively.
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            return;
        }

        pinPad = new PinPadController(view, this);

        if (10 <= pinType && pinType < 20) {
            // Starts entry of a four-digit PIN; setMode also triggers onFinish, which adds the
            // length menu.
            pinPad.setMode(4);
        } else if (20 <= pinType && pinType < 30) {
            // Both of these modes check entries against the stored PIN read above.
            pinPad.mode = new TimedPasswordEntry(pinPad, pin);
        } else if (30 <= pinType && pinType < 40) {
            pinPad.mode = new PasswordEntry(pinPad, pin, false);
        }

        // Passing the previous pinUi lets add-ons that survived a view recreation be reused
        // instead of rebuilt.
        pinUi = PinUi.create(this, pinUi);
        if (pinUi != null) {
            pinUi.onViewCreated(this, view);
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
    }

    @Override
    public void onBack() {
        // The controller calls this when a full entry fails verification.
        if (pinUi != null) {
            pinUi.onMismatch();
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
    }

    @Override
    public void recordAttempt(int state, String pin) {
        // State 20 only adds the length menu, and state 30 runs the action for the request code.
        // Any other state does neither, but the add-ons below still get onMatch.
        if (state == 20) {
            addMenuButton();
        } else if (state == 30) {

            AppActivity activity = (AppActivity) getActivity();
            switch (Logger.getRequestCode(this)) {
                case 31:
                    // Clears the stored PIN.
                    SettingsStore.putValue(activity, SettingsStore.STORE, "mm", null);
                    AdHooks.closeScreen(this, this);
                    break;

                case 10:
                    SettingsStore.putString(activity, SettingsStore.STORE, "mm", pin);
                    if (ScreenUtils.isLockOn(activity)) {
                        AdHooks.closeScreen(this, this);
                    } else {
                        new AppCallbacks(activity).showFragment(true, activity.createDefaultFragment());
                    }
                    break;

                case 20:
                    SettingsStore.putString(activity, SettingsStore.STORE, "mm", pin);
                    AdHooks.closeScreen(this, this);
                    break;

                case 32:
                    activity.switchMode(false);
                    break;

                case 11:
                    SettingsStore.putString(activity, SettingsStore.STORE, "mm", pin);
                    AdHooks.showReadyInterstitial(activity);
                    FragmentManager fm = activity.getSupportFragmentManager();

                    String tag = null;
                    String className = PermissionFragment.class.getName();
                    // Scans from the top of the back stack for the newest entry whose name starts
                    // with the PermissionFragment class name followed by '@'. Popping it
                    // inclusively also removes every entry above it.
                    for (int i = fm.getBackStackEntryCount() - 1; i >= 0; --i) {
                        String name = fm.getBackStackEntryAt(i).getName();
                        if (name != null && name.startsWith(className.concat("@"))) {
                            tag = name;
                            break;
                        }
                    }
                    if (tag != null) {
                        fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                    IntruderUtils.enable(activity);
                    break;

                case 33:
                    new AppCallbacks(activity).replaceTopFragment(new TimePatternFragment());
                    break;

                case 34:
                    // Notifies the add-ons of the fragment directly below this one on the back
                    // stack.
                    PinUi.onRecoveryPasswordConfirmed(this);
                    break;

                default:
                    break;
            }
        }

        // Runs after every recordAttempt, whatever the state or request code.
        if (pinUi != null) {
            pinUi.onMatch();
            pinUi = PinUi.removeDeadPinUIs(pinUi);
        }
    }

    @Override
    public void onFinish() {
        // setMode raises this each time a new PIN length is chosen.
        addMenuButton();
    }

    @Override
    public void onHostResume() {
        AdHooks.prepareInterstitial();
    }

    @Override
    public void onHostAttached(Fragment f) {
        AdHooks.closeScreen(this, f);
    }

    @Override
    public void onHostResult(AppCompatActivity activity) {
        AdHooks.showReadyInterstitial(activity);
    }

    public void addMenuButton() {
        View content = getView();
        if (content == null) {
            return;
        }

        // The tag keeps the menu single, so repeated calls from setMode and from state 20 find it
        // and return.
        final String TAG_MENU = "#menu";
        if (content.findViewWithTag(TAG_MENU) != null) {
            return;
        }

        Toolbar menu = new Toolbar(content.getContext(), null);
        menu.inflateMenu(R.menu.pin_length);
        // The tapped item's order becomes the new PIN length, which restarts entry with a fresh
        // PinEntry.
        menu.setOnMenuItemClickListener(item -> { pinPad.setMode(item.getOrder()); return true; });

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the toolbar to the parent's top-end corner; the root view is cast to ViewGroup
        // so it can hold it.
        lp.topToTop = lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        menu.setTag(TAG_MENU);
        ((ViewGroup) content).addView(menu, lp);
    }

    @Override
    public void onClear() {
        // Reached when delete is pressed with nothing entered and the mode does not consume it.
        requireActivity().onBackPressed();
    }

    @Override
    public PinUi getPinUi() {
        return pinUi;
    }

    /**
     * Shows a new PinFragment for requestCode and passes args through to showFragment.
     */
    public static void open(Fragment from, int requestCode, Object... args) {
        AppActivity activity = (AppActivity) from.getActivity();
        new AppCallbacks(activity).showFragment(false, activity.createPinFragment(requestCode), args);
    }
}
