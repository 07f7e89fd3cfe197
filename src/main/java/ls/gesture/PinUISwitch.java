/*
 * PIN counterpart of GestureUISwitch. It is allowed for codes 20 to 33 when
 * GestureHelper.isPinEnabled holds. Recovery opens gesture setup with code 34, and only code 20
 * acts on confirmation.
 */
package ls.gesture;

import common.SettingsStore;

import matcher.GestureHelper;

import app.util2.Logger;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import pinpad.PinFragment;

@Keep
class PinUISwitch extends UISwitch {
   public PinUISwitch() {
   }

   public static boolean allowUISwitch(Context context, int requestCode) {
      return 20 <= requestCode && requestCode < 34 && GestureHelper.isPinEnabled(context);
   }

   @Override
   public int getSwitchText() {
      return R.string.intro_gesture_title;
   }

   @Override
   public int getSwitchPressedColor(Context context) {
      // The context is ignored; the color comes from the PIN pad's pressed key color.
      return ((PinFragment)this.mFragment).pinPad.getPressedKeyColor();
   }

   @Override
   public boolean isSwitchAtStart() {
      return true;
   }

   @Override
   public void launchRecoveryPassword() {
      GestureSetupFragment.open(this.mFragment, 34);
   }

   @Override
   public void onRecoveryPasswordConfirmed() {
      // Only request code 20 acts here. Every other code is ignored.
      if (Logger.getRequestCode(this.mFragment) == 20) {
         this.onRecoveryPasswordConfirmedForStateChange();
      }

   }

   @Override
   public void setStateNew() {
      // Requires a stored "mm" string, whose length sets the pad mode, for example a 4-character
      // value gives setMode(4).
      Fragment fragment = this.mFragment;
      ((PinFragment)fragment).pinPad.setMode(SettingsStore.getString(fragment.requireActivity(), "mm", null).length());
   }
}
