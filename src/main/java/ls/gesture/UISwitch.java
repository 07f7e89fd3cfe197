/*
 * Base for a switch between unlock UIs that is attached to a fragment. Its state lives in the
 * fragment's "_rp_" argument, so it survives recreation. onViewCreated must run first because it
 * sets mFragment for every other callback. A mismatch attaches the switch view once, and a match
 * removes it and ends the switch. A confirmed recovery stores 2 and pops back; when the view is
 * created again, setStateNew runs, the key is removed and the switch ends.
 */
package ls.gesture;

import app.ui.AppCallbacks;

import matcher.MatchListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import support.ViewUtils;

import animation.SwitchAnimator;

import pinpad.PinUi;

@Keep
abstract class UISwitch extends PinUi implements MatchListener {
   /**
    * Null until onViewCreated runs.
    */
   protected Fragment mFragment;

   public UISwitch() {
   }

   // "_rp_" argument: 1 = switch view shown, 2 = recovery password confirmed
   private static boolean isSwitchViewVisible(Fragment fragment) {
      // A missing key counts as 0; both 1 and 2 count as visible.
      return (Integer)AppCallbacks.getArgumentOr(fragment, "_rp_", 0) > 0;
   }

   private static void setSwitchViewVisible(Fragment fragment, boolean visible) {
      int state;
      if (visible) {
         state = 1;
      } else {
         state = 0;
      }

      AppCallbacks.putArguments(fragment, "_rp_", state);
   }

   @Override
   public abstract int getSwitchPressedColor(Context context);

   @Override
   public abstract int getSwitchText();

   @Override
   public abstract boolean isSwitchAtStart();

   @Override
   public abstract void launchRecoveryPassword();

   @Override
   public void onDestroy() {
      this.setDead();
   }

   @Override
   public void onMatch() {
      Fragment fragment = this.mFragment;
      View view = fragment.getView();
      if (view != null) {
         if (isSwitchViewVisible(fragment)) {
            // The view is removed and the flag reset before the switch ends, so nothing is left
            // attached.
            ViewUtils.removeFromParent(view.findViewById(R.id.ui_switch));
            setSwitchViewVisible(this.mFragment, false);
         }

         this.setDead();
      }
   }

   @Override
   public void onMismatch() {
      Fragment fragment = this.mFragment;
      View view = fragment.getView();
      // The flag keeps repeated mismatches from attaching a second switch view.
      if (view != null && !isSwitchViewVisible(fragment)) {
         SwitchAnimator.attach((ConstraintLayout)view, this);
         setSwitchViewVisible(this.mFragment, true);
      }

   }

   public void onRecoveryPasswordConfirmedForStateChange() {
      // 2 is stored before popping, so it is still there when onViewCreated runs for this screen
      // again.
      AppCallbacks.putArguments(this.mFragment, "_rp_", 2);
      FragmentManager manager = this.mFragment.requireActivity().getSupportFragmentManager();
      manager.popBackStack();
   }

   @Override
   public void onViewCreated(Fragment fragment, View view) {
      this.mFragment = fragment;
      int state = (Integer)AppCallbacks.getArgumentOr(fragment, "_rp_", 0);
      // State 1 reattaches the switch view after recreation.
      if (state == 1) {
         SwitchAnimator.attach((ConstraintLayout)view, this);
      }

      if (state == 2) {
         this.setStateNew();
         Bundle arguments = this.mFragment.getArguments();
         if (arguments != null) {
            // Removing the key makes the state change run only once.
            arguments.remove("_rp_");
         }

         this.setDead();
      }

   }

   public abstract void setStateNew();
}
