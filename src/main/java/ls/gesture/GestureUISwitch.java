/*
 * Adds a switch to gesture screens that offers the PIN UI instead. Recovery opens a PIN screen
 * with code 34. After the password is confirmed, the action depends on the screen's request code,
 * and setStateNew resets the gesture controller to its default mode.
 */
package ls.gesture;

import common.SettingsStore;

import matcher.DefaultGestureMode;
import matcher.GestureHelper;

import app.ui.AppCallbacks;
import app.util2.Logger;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import ads.ui.AdHost;

import pinpad.PinFragment;

import raldezo.timepassword.TimePatternFragment;

import androidx.core.content.ContextCompat;

@Keep
class GestureUISwitch extends UISwitch {
   public GestureUISwitch() {
   }

   public static boolean allowUISwitch(Context context, int requestCode) {
      // Example: code 33 with "mm" stored gives true; 19 or 34 gives false, so the code 34 used
      // for recovery is outside the range.
      return 20 <= requestCode && requestCode < 34 && SettingsStore.getString(context, "mm", null) != null;
   }

   @Override
   public int getSwitchText() {
      return R.string.intro_pin_title;
   }

   @Override
   public int getSwitchPressedColor(Context context) {
      return ContextCompat.getColor(context, R.color.switch_pressed);
   }

   @Override
   public boolean isSwitchAtStart() {
      return false;
   }

   @Override
   public void launchRecoveryPassword() {
      // 34 marks the PIN screen as the recovery step for this gesture screen.
      PinFragment.open(this.mFragment, 34);
   }

   @Override
   public void onRecoveryPasswordConfirmed() {
      AppActivity activity = (AppActivity)this.mFragment.getActivity();
      // 20 applies the state change. 31 deletes "gstreu" and reattaches the host. 32 turns the
      // mode off. 33 replaces this screen with the time pattern screen. Any other request code
      // does nothing.
      int requestCode = Logger.getRequestCode(this.mFragment);
      if (requestCode == 20) {
         this.onRecoveryPasswordConfirmedForStateChange();
      } else if (requestCode != 31) {
         if (requestCode == 32) {
            activity.switchMode(false);
         } else if (requestCode == 33) {
            AppCallbacks callbacks = new AppCallbacks(activity);
            callbacks.popBackStackByName(this.mFragment.getTag());
            callbacks.showFragment(false, new TimePatternFragment());
         }
      } else {
         Logger.getFilesDirFile(activity, "gstreu").delete();
         Fragment fragment = this.mFragment;
         ((AdHost)fragment).onHostAttached(fragment);
      }

   }

   @Override
   public void setStateNew() {
      GestureSetupFragment fragment = (GestureSetupFragment)this.mFragment;
      GestureHelper controller = fragment.gestureController;
      // Replacing the mode restarts gesture input from the default state.
      controller.mode = new DefaultGestureMode(controller);
   }
}
