/*
 * Hosts the lock settings flow in one fragment container. On a fresh start, onCreate sets up the
 * activity and shows the screen picked by createDefaultFragment. onResume re-checks the permission
 * steps and moves past a step once its permission is granted. onItemChosen takes choices from
 * permission step screens and opens gesture setup, opens PIN setup, turns the mode on, or opens
 * system settings for a step. switchMode stores the on/off flag, broadcasts it, unwinds the back
 * stack and shows the settings list or step 0.
 */
package ls.gesture;

import app.clock.settings.PermissionStepFragment;
import app.clock.settings.PickerCallback;
import app.dispatch.DelayedRunnable;
import app.ui.AppCallbacks;
import app.util2.Logger;

import common.SettingsStore;

import callbacks.FragmentCallbackEntry;

import matcher.GestureHelper;

import ads.ui.BackPressListener;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import broadcast.BroadcastDispatcher;

import app.util.ScreenUtils;

import androidx.appcompat.app.AppCompatActivity;


import pinpad.PinFragment;
import pinpad.PinUi;

import raldezo.core.LockerApp;

import v4.AppSingleton;

public class AppActivity extends AppCompatActivity implements PickerCallback {
   public boolean active;

   public AppActivity() {
   }

   @Override
   public final void onItemChosen(PermissionStepFragment step, int choice) {
      // 1001 and 1002 are the "_ai" values that createDefaultFragment writes for the gesture and
      // PIN intro steps. Both open setup with request code 10 and the same "_xcp" key that
      // onResume checks before re-running the step logic.
      switch(choice) {
      case 1001:
         GestureSetupFragment.open(step, 10, "_xcp", 1);
         break;
      case 1002:
         PinFragment.open(step, 10, "_xcp", 1);
         break;
      case 0:
         this.switchMode(true);
         break;
      // Any other choice is treated as a step number and handed to that step's system settings
      // screen.
      default:
         PermissionStepFragment.openSettingsForStep(step, choice);
      }

   }

   @Override
   public final void onBackPressed() {
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
      // The current fragment handles back first; the activity acts only when the fragment is not a
      // BackPressListener or declines the event.
      if (!(fragment instanceof BackPressListener) || !((BackPressListener)fragment).onBackPressed()) {
         // On Android 12 and later the default handling is used directly, and an
         // IllegalStateException from it is logged rather than allowed to crash.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
               super.onBackPressed();
            } catch (IllegalStateException e) {
               Logger.recordException(e);
            }
         } else {
            // A launcher-started root task is sent to the background instead of being finished
            if (this.getSupportFragmentManager().getBackStackEntryCount() == 0 && this.isTaskRoot()) {
               Intent intent = this.getIntent();
               // Only a task started through the MAIN/LAUNCHER intent is moved back; other root
               // tasks fall through to the default handling below.
               if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                  this.moveTaskToBack(false);
                  return;
               }
            }

            try {
               super.onBackPressed();
            } catch (IllegalStateException e) {
               Logger.recordException(e);
            }
         }
      }

   }

   @Override
   public final void onCreate(Bundle bundle) {
      // initialize runs super.onCreate, so it must come before any fragment work.
      this.initialize(bundle);
      // A non-null bundle means recreation, where the fragment manager restores the container
      // itself, so the default screen is added only on a fresh start.
      if (bundle == null) {
         (new AppCallbacks(this)).showFragment(true, this.createDefaultFragment());
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
      Bundle arguments = fragment.getArguments();
      // Screens carrying "_xcp", such as the intro steps, skip all of the step checks below.
      if (arguments == null || !arguments.containsKey("_xcp")) {
         if (fragment instanceof PermissionStepFragment) {
            PermissionStepFragment stepFragment = (PermissionStepFragment)fragment;
            int step = stepFragment.stepIndex;
            // Steps 1, 2 and 3 are re-checked when the user returns; if the permission is still
            // missing, the screen stays as it is.
            if (step == 3 || step == 1 || step == 2) {
               if (PermissionStepFragment.isPermissionGranted(this, step)) {
                  int nextStep = PermissionStepFragment.nextPendingStep(this, stepFragment.stepIndex);
                  // 0 means no step after this one is pending. A root screen tagged "@" is cleared
                  // and DelayedRunnable 19 runs; any other screen is popped off.
                  if (nextStep == 0) {
                     if ("@".equals(fragment.getTag())) {
                        PermissionStepFragment.clearAndRunDelayed(this, stepFragment, new DelayedRunnable(19, this));
                     } else {
                        FragmentManager manager = this.getSupportFragmentManager();
                        manager.popBackStack();
                     }
                  } else {
                     // The next pending step replaces the current one, as the new root when the
                     // current screen is tagged "@", otherwise on top.
                     PermissionStepFragment.clearAndRunDelayed(this, stepFragment, () -> { AppCallbacks next = new AppCallbacks(this); if ("@".equals(fragment.getTag())) next.showFragment(true, PermissionStepFragment.newInstance(nextStep)); else next.replaceTopFragment(PermissionStepFragment.newInstance(nextStep)); });
                  }
               }

               // Returning here keeps steps 1 to 3 out of the general scan below, even when
               // nothing changed.
               return;
            }
         }

         // For any other screen, the steps are scanned from 0; a pending one is shown, as root
         // when the current screen is tagged "@".
         int pendingStep = PermissionStepFragment.nextPendingStep(this, 0);
         if (pendingStep != 0) {
            AppCallbacks callbacks = new AppCallbacks(this);
            callbacks.state = null;
            callbacks.showFragment("@".equals(fragment.getTag()), PermissionStepFragment.newInstance(pendingStep));
         }
      }

   }

   /**
    * While the lock is off and no "mm" string is stored, the first screen is an intro step. Its
    * "_ai" is 1002 when a PIN is enabled, otherwise 1001.
    */
   public final Fragment createDefaultFragment() {
      if (!ScreenUtils.isLockOn(this) && SettingsStore.getString(this, "mm", null) == null) {
         PermissionStepFragment step = new PermissionStepFragment();
         if (GestureHelper.isPinEnabled(this)) {
            AppCallbacks.putArguments(step, "_ai", 1002, "_xcp", 1, "i", R.drawable.intro_pin, "ic", 1, "t", R.string.intro_pin_title, "t2", R.string.intro_pin_text, "b", R.string.intro_pin_button);
         } else {
            AppCallbacks.putArguments(step, "_ai", 1001, "_xcp", 1, "i", R.drawable.intro_gesture, "ic", 1, "t", R.string.intro_gesture_title, "t2", R.string.intro_gesture_text, "b", R.string.intro_gesture_button);
         }

         return step;
      } else {
         int pendingStep = PermissionStepFragment.nextPendingStep(this, 0);
         // When nothing is pending but the lock is off, this is newInstance(0).
         return pendingStep == 0 && ScreenUtils.isLockOn(this) ? new SettingsListFragment() : PermissionStepFragment.newInstance(pendingStep);
      }
   }

   /**
    * Request codes above 0 are stored under "sc". The PIN switch is attached only for codes 20 to
    * 33 with an "mm" string stored, so createGestureFragment(0) gets neither.
    */
   public final GestureSetupFragment createGestureFragment(int requestCode) {
      GestureSetupFragment fragment = new GestureSetupFragment();
      if (requestCode > 0) {
         AppCallbacks.putArguments(fragment, "sc", requestCode);
      }

      if (GestureUISwitch.allowUISwitch(this, requestCode)) {
         PinUi.addPinUI(fragment, GestureUISwitch.class);
      }

      return fragment;
   }

   /**
    * PIN counterpart of createGestureFragment; its switch needs codes 20 to 33 and
    * GestureHelper.isPinEnabled.
    */
   public final PinFragment createPinFragment(int requestCode) {
      PinFragment fragment = new PinFragment();
      if (requestCode > 0) {
         AppCallbacks.putArguments(fragment, "sc", requestCode);
      }

      if (PinUISwitch.allowUISwitch(this, requestCode)) {
         PinUi.addPinUI(fragment, PinUISwitch.class);
      }

      return fragment;
   }

   public final void setupActivity(Bundle bundle) {
      super.onCreate(bundle);
      SettingsStore.apply(this);
      // The shared AppSingleton is created only when absent, so the first activity to get here
      // supplies its context.
      if (AppSingleton.instance == null) {
         AppSingleton.instance = new AppSingleton(this);
      }

      FragmentManager manager = this.getSupportFragmentManager();
      FragmentCallbackEntry entry = new FragmentCallbackEntry(this);
      // The true flag makes the lifecycle callbacks fire for nested child fragments as well.
      manager.registerFragmentLifecycleCallbacks(entry, true);
      AppCallbacks.setupEdgeToEdge(this);
   }

   public final void initialize(Bundle bundle) {
      this.setupActivity(bundle);
      LockerApp.onActivityCreated(this);
   }

   public final void switchMode(boolean enabled) {
      // The "sp" flag is written before the broadcast, so receivers that read the store see the
      // new value.
      SettingsStore.putBoolean(this, SettingsStore.STORE, "sp", enabled);
      String action = enabled ? "raldezo.intent.action.LDOXO" : "raldezo.intent.action.LGZMF";
      Intent intent = new Intent(action);
      BroadcastDispatcher.getInstance(this).send(intent);
      AppCallbacks callbacks = new AppCallbacks(this);
      Fragment next;
      if (enabled) {
         next = new SettingsListFragment();
      } else {
         next = PermissionStepFragment.newInstance(0);
      }

      FragmentManager manager;
      // When the back stack has entries, it is unwound using the name of its first entry before
      // the new screen is shown as root.
      if ((manager = (FragmentManager)callbacks.target).getBackStackEntryCount() > 0) {
         callbacks.popBackStackByName(manager.getBackStackEntryAt(0).getName());
      }

      callbacks.showFragment(true, next);
   }
}
