/*
 * Robolectric tests of the unlock animation picker, opened from the settings home with the lock
 * on. Tapping a row and then its save button stores the choice under "ua" in SettingsStore and
 * returns to the home. Only the saved row is marked, and save shows only on a tapped row other
 * than the saved one. The row, marked and save helpers are shared from SoundSettingsTest.
 */
package app.clock.settings;

import static app.clock.settings.SoundSettingsTest.marked;
import static app.clock.settings.SoundSettingsTest.row;
import static app.clock.settings.SoundSettingsTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import common.SettingsStore;

import ls.gesture.AppDriver;
import ls.gesture.R;
import ls.gesture.SettingsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the unlock animation picker, opened from the settings home with the lock on. */
@RunWith(RobolectricTestRunner.class)
public class AnimationPickerTest {

   /**
    * Clicks the parent of the named row's view, which is the part that takes taps, then idles so
    * the list updates.
    */
   static void tap(AppDriver d, String name) {
      ((View) row(d.top().getView(), name).getParent()).performClick();
      AppDriver.idle();
   }

   @Test
   public void aTappedAnimationIsSavedUnderUa() {
      AppDriver.preset(true, null, null);
      AppDriver d = new AppDriver();
      d.click(R.string.settings_unlock_animation);
      assertTrue(d.top() instanceof AnimationPickerFragment);
      tap(d, "Fade");
      save(row(d.top().getView(), "Fade")).performClick();
      AppDriver.idle();
      // The stored value is the animation's code, not its label: Fade is kept as "a1".
      assertEquals("a1", SettingsStore.getString(d.activity, "ua", null));
      assertTrue(d.top() instanceof SettingsListFragment);
   }

   @Test
   public void onlyTheSavedRowIsMarkedAndOnlyAnotherTappedRowOffersSave() {
      AppDriver.preset(true, null, null);
      // "b2" is the code of Slide down, so the list opens with that row marked.
      SettingsStore.putString(AppDriver.app(), SettingsStore.STORE, "ua", "b2");
      AppDriver d = new AppDriver();
      d.click(R.string.settings_unlock_animation);
      View list = d.top().getView();
      // The list opens at the saved row.
      assertTrue(marked(row(list, "Slide down")));
      assertFalse(marked(row(list, "Slide left")));
      tap(d, "Slide left");
      assertTrue(marked(row(list, "Slide down")));
      assertFalse(marked(row(list, "Slide left")));
      assertEquals(View.VISIBLE, save(row(list, "Slide left")).getVisibility());
      tap(d, "Slide down");
      assertEquals(View.GONE, save(row(list, "Slide left")).getVisibility());
      assertEquals(View.GONE, save(row(list, "Slide down")).getVisibility());
   }
}
