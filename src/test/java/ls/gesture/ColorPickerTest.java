/*
 * Checks the pattern colour picker opened from the settings home: a hex colour typed and confirmed
 * is stored under "ys" as an opaque ARGB int and becomes the gesture overlay's colour. The hex
 * field and the red, green and blue fields update one another under the rules the second test
 * asserts.
 */
package ls.gesture;

import static ls.gesture.AppDriver.L;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.gesture.GestureOverlayView;
import android.widget.EditText;

import common.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the pattern colour picked is saved as "ys" and draws the gesture. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

   static AppDriver openPicker() {
      // Lock on with a PIN and gesture L, so the settings home shows the pattern colour row.
      AppDriver.preset(true, "1234", L);
      AppDriver d = new AppDriver();
      d.click(R.string.settings_pattern_color);
      return d;
   }

   static void enter(AppDriver d, int field, String text) {
      EditText edit = (EditText) d.view(field);
      // Focused before its text is set, as typing into it would be.
      edit.requestFocus();
      edit.setText(text);
   }

   @Test
   public void thePickedColourIsSavedAndDrawsTheGesture() {
      AppDriver d = openPicker();
      enter(d, R.id.hex_text, "#112233");
      d.view(R.id.main_button).performClick();
      // Saved with full alpha: "#112233" becomes 0xFF112233.
      assertEquals(0xFF112233, SettingsStore.getInt(d.activity, "ys", 0));
      assertTrue(d.top() instanceof SettingsListFragment);
      d.click(R.string.settings_change_gesture);
      assertEquals(0xFF112233, ((GestureOverlayView) d.view(R.id.gestures_overlay)).getGestureColor());
   }

   @Test
   public void typedValuesFollowTheHexAndChannelRules() {
      AppDriver d = openPicker();
      enter(d, R.id.hex_text, "abc");
      // Three digits are read in short form, each digit doubled: aa = 170, bb = 187, cc = 204.
      assertEquals("170 187 204", d.text(R.id.r_t) + " " + d.text(R.id.g_t) + " " + d.text(R.id.b_t));
      enter(d, R.id.hex_text, "ff");
      // Two digits are padded on the left, 0x0000FF, giving 0 0 255.
      assertEquals("0 0 255", d.text(R.id.r_t) + " " + d.text(R.id.g_t) + " " + d.text(R.id.b_t));
      // Neither a non-hex value nor seven digits changes the channels, as the next check shows.
      enter(d, R.id.hex_text, "zz");
      enter(d, R.id.hex_text, "1234567");
      assertEquals("0 0 255", d.text(R.id.r_t) + " " + d.text(R.id.g_t) + " " + d.text(R.id.b_t));
      // Green 300 is held to 255, so with red 0 and blue 255 the hex becomes #00FFFF; a non-number
      // then leaves it as it is.
      enter(d, R.id.g_t, "300");
      assertEquals("#00FFFF", d.text(R.id.hex_text));
      enter(d, R.id.g_t, "x");
      assertEquals("#00FFFF", d.text(R.id.hex_text));
   }
}
