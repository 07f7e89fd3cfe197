package pinpad;

import static ls.gesture.AppDriver.L;
import static ls.gesture.AppDriver.Z;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import common.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ls.gesture.AppDriver;
import ls.gesture.GestureSetupFragment;
import ls.gesture.R;
import ls.gesture.SettingsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: 10-19 sets a PIN, 20-29 checks a timed password first, 30-39 checks the password. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

   static String title(AppDriver d) {
      return d.text(R.id.title);
   }

   static String string(AppDriver d, int id) {
      return d.activity.getString(id);
   }

   @Test
   public void setChangeAndPassAForgottenGestureFromTheSettingsHome() {
      AppDriver.preset(true, null, L);
      AppDriver d = new AppDriver();
      d.click(R.string.intro_pin_button);
      d.type("1234");
      assertEquals(string(d, R.string.pin_confirm), title(d));
      d.type("1234");
      assertEquals("1234", AppDriver.pin());
      d.click(R.string.settings_change_pin);
      d.type("1234");
      d.type("56785678");
      assertEquals("5678", AppDriver.pin());
      d.click(R.string.settings_change_gesture);
      d.draw(Z);
      d.click(R.string.intro_pin_title);
      d.type("5678");
      assertTrue(d.top() instanceof GestureSetupFragment);
      assertEquals(string(d, R.string.gesture_draw_new), d.text(R.id.message));
   }

   @Test
   public void aDifferentConfirmationIsRefusedAndDeleteStepsBack() {
      AppDriver.preset(true, null, L);
      AppDriver d = new AppDriver();
      d.click(R.string.intro_pin_button);
      d.type("-");
      assertTrue(d.top() instanceof SettingsListFragment);
      d.click(R.string.intro_pin_button);
      d.type("12345678");
      assertEquals(string(d, R.string.pin_mismatch), title(d));
      assertNull(AppDriver.pin());
      d.type("12--4321");
      assertEquals(string(d, R.string.pin_confirm), title(d));
      d.type("-");
      assertEquals(string(d, R.string.pin_enter_new), title(d));
      d.type("11111111");
      assertEquals("1111", AppDriver.pin());
   }

   @Test
   public void theLengthMenuSetsASixDigitPin() {
      AppDriver.preset(true, null, L);
      AppDriver d = new AppDriver();
      d.click(R.string.intro_pin_button);
      ((Toolbar) d.top().getView().findViewWithTag("#menu")).getMenu().performIdentifierAction(R.id.pin_length_6, 0);
      d.type("123456123456");
      assertEquals("123456", AppDriver.pin());
   }

   @Test
   public void aWrongOldPinIsRefusedAndATimePatternIsTheCurrentTime() {
      AppDriver.preset(true, "1234", L);
      AppDriver d = new AppDriver();
      d.click(R.string.settings_change_pin);
      d.type("0000");
      assertEquals(string(d, R.string.pin_wrong), title(d));
      assertEquals(0, ((PinFragment) d.top()).pinPad.indicator.getProgress());
      assertEquals("1234", AppDriver.pin());
      d.activity.onBackPressed();
      AppDriver.preset(true, "HHmm", null);
      d.click(R.string.settings_change_pin);
      d.type(new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date()));
      assertEquals(string(d, R.string.pin_enter_new), title(d));
   }

   @Test
   public void aForgottenPinIsPassedWithTheGestureAndKeepsItsLength() {
      AppDriver.preset(true, "123456", L);
      AppDriver d = new AppDriver();
      d.click(R.string.settings_change_pin);
      d.type("000000");
      d.click(R.string.intro_gesture_title);
      assertTrue(d.top() instanceof GestureSetupFragment);
      d.draw(L);
      d.type("654321654321");
      assertEquals("654321", AppDriver.pin());
   }

   @Test
   public void screensThatDoNotFitTheStoredPinLeaveAtOnce() {
      AppDriver.preset(true, "1234", L);
      AppDriver d = new AppDriver();
      PinFragment.open(d.top(), 10);
      assertTrue(d.top() instanceof SettingsListFragment);
      SettingsStore.putValue(d.activity, SettingsStore.STORE, "mm", null);
      for (int code : new int[] {20, 34}) {
         PinFragment.open(d.top(), code);
         assertTrue(d.top() instanceof SettingsListFragment);
         assertEquals(0, d.backStack());
      }
   }
}
