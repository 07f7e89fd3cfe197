/*
 * Checks that the lock-off step turns the lock on and the drawer's disable item turns it off,
 * judged by the stored flag from AppDriver.lockOn and the action of the last broadcast. Disabling
 * with a stored gesture needs that gesture drawn first; without one it happens immediately.
 */
package ls.gesture;

import static ls.gesture.AppDriver.L;
import static ls.gesture.AppDriver.Z;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.clock.settings.PermissionStepFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the lock-off step turns the lock on, the drawer's disable item turns it off. */
@RunWith(RobolectricTestRunner.class)
public class LockOnOffTest {

   static String lastBroadcast() {
      // The shadow application records each broadcast sent; null means none was sent.
      List<Intent> sent = shadowOf(AppDriver.app()).getBroadcastIntents();
      return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
   }

   /**
    * End state after disabling: flag off, "LGZMF" sent last, and step 0 as the root with an empty
    * back stack.
    */
   static void assertLockOffStep(AppDriver d) {
      assertFalse(AppDriver.lockOn());
      assertEquals("raldezo.intent.action.LGZMF", lastBroadcast());
      assertEquals(0, ((PermissionStepFragment) d.top()).stepIndex);
      assertEquals(0, d.backStack());
   }

   @Test
   public void turnOnFromTheLockOffStepAndOffFromTheDrawerAfterTheGesture() {
      AppDriver.preset(false, "1234", L);
      AppDriver d = new AppDriver();
      d.click(R.string.step_lock_off_button);
      assertTrue(AppDriver.lockOn());
      // Turning the lock on sends "LDOXO" and makes the home the root.
      assertEquals("raldezo.intent.action.LDOXO", lastBroadcast());
      assertTrue(d.top() instanceof SettingsListFragment);
      assertEquals(0, d.backStack());
      d.drawer(R.string.drawer_disable_lock);
      assertTrue(d.top() instanceof GestureSetupFragment);
      d.draw(L);
      assertLockOffStep(d);
   }

   @Test
   public void disableIsAtOnceWithoutAGestureAndAWrongGestureKeepsTheLockOn() {
      AppDriver.preset(true, "1234", null);
      AppDriver d = new AppDriver();
      d.drawer(R.string.drawer_disable_lock);
      assertLockOffStep(d);

      // Stores gesture L under the running activity; the step button turns the lock back on, and
      // the wrong drawing Z then leaves it on with the set-up still shown.
      AppDriver.preset(true, "1234", L);
      d.click(R.string.step_lock_off_button);
      d.drawer(R.string.drawer_disable_lock);
      d.draw(Z);
      assertTrue(AppDriver.lockOn());
      assertTrue(d.top() instanceof GestureSetupFragment);
   }
}
