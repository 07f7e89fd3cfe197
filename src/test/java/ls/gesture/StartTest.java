/*
 * Follows the first-run flow: with nothing preset the intro asks for a gesture and then a PIN,
 * after which the permission steps appear. Tests change permission state through Robolectric
 * shadows and call AppDriver.resume so the activity acts as on returning to the foreground, then
 * check the stepIndex shown: 1 while drawing over other apps is denied, 2 while notifications are
 * denied, and 0, the lock-off step, once all are granted with the lock off.
 */
package ls.gesture;

import static ls.gesture.AppDriver.L;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import app.clock.settings.PermissionStepFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import pinpad.PinFragment;

/** Job 1: the intro steps lead to the lock set-up; the permission steps stay until granted. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

   static int step(Fragment fragment) {
      // The cast throws ClassCastException when the top screen is not a step, so the index check
      // also checks the type.
      return ((PermissionStepFragment) fragment).stepIndex;
   }

   @Test
   public void introSetsGestureThenPinThenAsksThePermissions() {
      AppDriver d = new AppDriver();
      assertEquals(d.activity.getString(R.string.intro_gesture_title), d.text(R.id.step_title));
      d.click(R.string.intro_gesture_button);
      assertTrue(d.top() instanceof GestureSetupFragment);
      d.draw(L);
      d.draw(L);
      assertEquals(d.activity.getString(R.string.intro_pin_title), d.text(R.id.step_title));
      d.click(R.string.intro_pin_button);
      assertTrue(d.top() instanceof PinFragment);
      // Types 1234 twice; nothing was granted on this fresh install, so step 1 follows.
      d.type("12341234");
      assertEquals(1, step(d.top()));
   }

   @Test
   public void stepsStayUntilGrantedSkipGrantedOnesAndEndOnTheLockOffStep() {
      AppDriver.preset(false, "1234", L);
      ShadowSettings.setCanDrawOverlays(false);
      shadowOf(AppDriver.app()).denyPermissions("android.permission.POST_NOTIFICATIONS");
      AppDriver d = new AppDriver();
      Fragment first = d.top();
      assertEquals(1, step(first));
      d.resume();
      // Same instance: resuming without a change leaves the screen untouched.
      assertSame(first, d.top());
      ShadowSettings.setCanDrawOverlays(true);
      d.resume();
      assertEquals(2, step(d.top()));
      shadowOf(AppDriver.app()).grantPermissions("android.permission.POST_NOTIFICATIONS");
      d.resume();
      assertEquals(0, step(d.top()));
      // Steps replace one another, so the back stack stays empty.
      assertEquals(0, d.backStack());
   }

   @Test
   public void aPermissionLostLaterIsAskedAgainAndTheScreenComesBackWhenGranted() {
      AppDriver.preset(true, null, null);
      AppDriver d = new AppDriver();
      // Losing overlay drawing later brings step 1 back even over the home, and granting it
      // returns to the home.
      ShadowSettings.setCanDrawOverlays(false);
      d.resume();
      assertEquals(1, step(d.top()));
      ShadowSettings.setCanDrawOverlays(true);
      d.resume();
      assertTrue(d.top() instanceof SettingsListFragment);
      d.click(R.string.intro_pin_button);
      Fragment pin = d.top();
      ShadowSettings.setCanDrawOverlays(false);
      d.resume();
      assertEquals(1, step(d.top()));
      ShadowSettings.setCanDrawOverlays(true);
      d.resume();
      // The same PIN screen object comes back after the step, not a new one.
      assertSame(pin, d.top());
   }

   @Test
   public void setUpScreensOpenedByTheIntroAreLeftAloneOnResume() {
      AppDriver d = new AppDriver();
      d.click(R.string.intro_gesture_button);
      Fragment setup = d.top();
      d.resume();
      // Resuming keeps the set-up screen the intro opened in place.
      assertSame(setup, d.top());
   }
}
