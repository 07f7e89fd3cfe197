/*
 * Exercises GestureSetupFragment in its modes through AppDriver: setting a gesture by drawing it
 * twice, changing it after redrawing the stored one, removing it, refusing a wrong drawing,
 * passing with the PIN instead, and returning from set-ups opened by other screens. Each test
 * starts from preset state, and the stored gesture is judged by storedGestureIs and
 * GestureHelper.hasGesture rather than by what the screen shows. Remote config values set by a
 * test are cleared after it so they cannot reach the next test.
 */
package ls.gesture;

import static ls.gesture.AppDriver.L;
import static ls.gesture.AppDriver.Z;
import static ls.gesture.AppDriver.storedGestureIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.clock.settings.PermissionStepFragment;
import app.intruder.PermissionFragment;
import app.ui.AppCallbacks;

import com.squareup.picasso.PicassoProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import matcher.GestureHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pinpad.PinFragment;
import raldezo.timepassword.TimePatternFragment;

/** Job 5: the gesture is set by drawing it twice, checked against the stored one, and changed. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

   @After
   public void clearRemoteConfig() {
      FirebaseRemoteConfig.clear();
   }

   String message(AppDriver d) {
      return d.text(R.id.message);
   }

   @Test
   public void setChangeAndRemoveFromTheSettingsHome() {
      // With the lock on and nothing set, the home offers the gesture set row; two L drawings
      // store L, changing needs L first and then Z twice, and removing needs one drawing of the
      // stored Z.
      AppDriver.preset(true, null, null);
      AppDriver d = new AppDriver();
      d.click(R.string.intro_gesture_button);
      d.draw(L);
      d.draw(L);
      assertTrue(storedGestureIs(L));
      d.click(R.string.settings_change_gesture);
      d.draw(L);
      d.draw(Z);
      d.draw(Z);
      assertTrue(storedGestureIs(Z));
      assertFalse(storedGestureIs(L));
      d.click(R.string.settings_remove_gesture);
      d.draw(Z);
      assertFalse(GestureHelper.hasGesture(d.activity));
      assertTrue(d.top() instanceof SettingsListFragment);
   }

   @Test
   public void aDifferentSecondDrawingIsRefusedAndTheClearButtonStartsOver() {
      AppDriver.preset(true, null, null);
      AppDriver d = new AppDriver();
      d.click(R.string.intro_gesture_button);
      d.draw(L);
      // After the first drawing a view tagged "g" appears; clicking the view tagged "d" later
      // discards the held drawing, removing "g" and asking for a new gesture.
      assertEquals(d.activity.getString(R.string.gesture_draw_again), message(d));
      assertNotNull(d.top().getView().findViewWithTag("g"));
      d.draw(Z);
      assertEquals(d.activity.getString(R.string.gesture_mismatch), message(d));
      // A mismatched second drawing stores nothing.
      assertFalse(GestureHelper.hasGesture(d.activity));
      d.top().getView().findViewWithTag("d").performClick();
      assertNull(d.top().getView().findViewWithTag("g"));
      assertEquals(d.activity.getString(R.string.gesture_draw_new), message(d));
      d.draw(Z);
      d.draw(Z);
      assertTrue(storedGestureIs(Z));
   }

   @Test
   public void theCheckRefusesAnotherGestureAndOffersThePinOnce() {
      AppDriver.preset(true, "1234", L);
      AppDriver d = new AppDriver();
      d.click(R.string.settings_remove_gesture);
      // No view with id ui_switch before a wrong drawing; after two wrong drawings the root has
      // exactly one, so repeated failures add it only once.
      assertNull(d.view(R.id.ui_switch));
      d.draw(Z);
      d.draw(Z);
      assertEquals(d.activity.getString(R.string.gesture_wrong), message(d));
      assertTrue(GestureHelper.hasGesture(d.activity));
      ViewGroup root = (ViewGroup) d.top().getView();
      int switches = 0;
      for (int i = 0; i < root.getChildCount(); i++) {
         switches += root.getChildAt(i).getId() == R.id.ui_switch ? 1 : 0;
      }
      assertEquals(1, switches);
   }

   @Test
   public void screensThatDoNotFitTheStoredGestureLeaveAtOnce() {
      AppDriver.preset(true, "1234", L);
      AppDriver d = new AppDriver();
      // Code 10 on top of a stored gesture goes straight back to the home.
      GestureSetupFragment.open(d.top(), 10);
      assertTrue(d.top() instanceof SettingsListFragment);
      d.click(R.string.settings_remove_gesture);
      d.draw(L);
      // Once the gesture is removed by drawing L, each of these codes also leaves at once and
      // leaves the back stack empty.
      for (int code : new int[] {20, 31, 32, 33}) {
         GestureSetupFragment.open(d.top(), code);
         assertTrue(d.top() instanceof SettingsListFragment);
         assertEquals(0, d.backStack());
      }
   }

   @Test
   public void aForgottenGestureIsPassedWithThePin() {
      AppDriver.preset(true, "1234", L);
      AppDriver d = new AppDriver();
      d.click(R.string.settings_remove_gesture);
      d.draw(Z);
      d.click(R.string.intro_pin_title);
      assertTrue(d.top() instanceof PinFragment);
      // The right PIN passes the removal check, deleting the gesture and returning to the home
      // itself.
      d.type("1234");
      assertFalse(GestureHelper.hasGesture(d.activity));
      assertEquals(SettingsListFragment.class, d.top().getClass());

      // Stores the PIN and L again under the running activity; disabling then fails on Z, and the
      // PIN turns the lock off and shows a permission step.
      AppDriver.preset(true, "1234", L);
      d.drawer(R.string.drawer_disable_lock);
      d.draw(Z);
      d.click(R.string.intro_pin_title);
      d.type("1234");
      assertFalse(AppDriver.lockOn());
      assertTrue(d.top() instanceof PermissionStepFragment);
   }

   @Test
   public void theIntruderSetUpReturnsToItsScreenAndTheCheckOpensTheTimePassword() {
      // Set before the activity starts; the Picasso provider is registered under this authority
      // before PermissionFragment is shown.
      FirebaseRemoteConfig.setValue("tp", "1");
      Robolectric.setupContentProvider(PicassoProvider.class, "ls.gesture.com.squareup.picasso");
      AppDriver.preset(true, "1234", null);
      AppDriver d = new AppDriver();
      new AppCallbacks(d.activity).showFragment(false, new PermissionFragment());
      // Set-up code 11 is stacked on PermissionFragment; two Z drawings save Z and pop back to it,
      // leaving one entry.
      new AppCallbacks(d.activity).showFragment(false, d.activity.createGestureFragment(11));
      d.draw(Z);
      d.draw(Z);
      assertTrue(storedGestureIs(Z));
      assertTrue(d.top() instanceof PermissionFragment);
      assertEquals(1, d.backStack());

      // Back returns to the home; with "tp" at 1 and Z stored, the time-password row asks for Z
      // once and then opens TimePatternFragment.
      d.activity.onBackPressed();
      d.click(R.string.settings_time_password);
      d.draw(Z);
      assertTrue(d.top() instanceof TimePatternFragment);
      assertEquals(1, d.backStack());
   }
}
