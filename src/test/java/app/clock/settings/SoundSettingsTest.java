/*
 * Drives the sound settings screens in Robolectric through AppDriver, with a media provider
 * registered under the "media" authority and a playable Chime uri. Each of the three sound rows
 * opens a RingtonePickerFragment whose toolbar title matches the row. In the picker, tapping a row
 * starts a preview and shows a save control. Saving stores the row's uri under the row's key and
 * returns to SoundSettingsFragment. The second test checks which row carries the saved mark,
 * depending on the stored value and on the "n" and "d" arguments.
 */
package app.clock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.ui.AppCallbacks;

import common.SettingsStore;

import ls.gesture.AppDriver;
import ls.gesture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 11: the three sound rows and the ringtone picker, opened from the settings home with the lock on. */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingsTest {

   /** The media store with one internal notification sound, "Chime". */
   public static class Media extends ContentProvider {
      @Override
      public boolean onCreate() {
         return true;
      }

      @Override
      public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
         // The cursor's columns are whatever projection the caller asks for, so the four values
         // added below only fit a four-column projection; MatrixCursor.addRow throws
         // IllegalArgumentException on a length mismatch.
         MatrixCursor cursor = new MatrixCursor(projection);
         // Only uris containing "internal" get the row; any other media query gets an empty
         // cursor, so Chime is listed once.
         if (uri.toString().contains("internal")) {
            // The id 7 is the same number that ends CHIME.
            cursor.addRow(new Object[] {7, "Chime", "Chime", "chime"});
         }
         return cursor;
      }

      @Override
      public String getType(Uri uri) {
         return null;
      }

      @Override
      public Uri insert(Uri uri, ContentValues values) {
         return null;
      }

      @Override
      public int delete(Uri uri, String selection, String[] args) {
         return 0;
      }

      @Override
      public int update(Uri uri, ContentValues values, String selection, String[] args) {
         return 0;
      }
   }

   /** Chime's key: the row's uri column and its id. */
   static final String CHIME = "content://media/internal/audio/media/7";

   /** The shown picker row (its title view) with the given text, or null. */
   static TextView row(View view, String text) {
      // A match needs all three: a TextView, the same characters (contentEquals also accepts
      // styled text), and the id text1. The search is depth-first, so the first match in child
      // order wins.
      if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getId() == R.id.text1) {
         return (TextView) view;
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   /** True when the row carries the saved-value mark (its end drawable). */
   static boolean marked(TextView row) {
      // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand slot.
      return row.getCompoundDrawables()[2] != null;
   }

   static View save(TextView row) {
      // The control is looked up inside the row's parent, the clickable item, so each row's own
      // control is found.
      return ((View) row.getParent()).findViewById(R.id.remove);
   }

   static String saved(String key) {
      return SettingsStore.getString(AppDriver.app(), key, null);
   }

   @Before
   public void setUp() {
      Robolectric.setupContentProvider(Media.class, "media");
      // MediaInfo(60000, 0) gives the Chime source a 60000 ms duration and no preparation delay,
      // so the preview can start as soon as the looper is idled.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.app(), Uri.parse(CHIME)), new ShadowMediaPlayer.MediaInfo(60000, 0));
      AppDriver.preset(true, null, null);
   }

   @Test
   public void eachRowPicksAndSavesItsOwnSound() {
      AppDriver d = new AppDriver();
      d.click(R.string.settings_sounds);
      // titles and keys are parallel: alarms use "rl", unlock sounds use "ru" and other sounds use
      // "re".
      int[] titles = {R.string.settings_provider_alarms, R.string.settings_provider_unlock_sounds, R.string.other_sounds};
      String[] keys = {"rl", "ru", "re"};
      for (int i = 0; i < 3; i++) {
         d.click(titles[i]);
         RingtonePickerFragment picker = (RingtonePickerFragment) d.top();
         // The title is read from the CollapsingToolbarLayout that holds the toolbar, not from the
         // toolbar itself.
         assertEquals(d.activity.getString(titles[i]), ((CollapsingToolbarLayout) d.view(R.id.toolbar).getParent()).getTitle().toString());
         TextView chime = row(picker.getView(), "Chime");
         ((View) chime.getParent()).performClick();
         // Runs the work posted by the click before the player state is checked.
         AppDriver.idle();
         assertTrue(picker.previewController.player.isPlaying());
         // The row is looked up again after idling, so the checks use the view currently shown.
         chime = row(picker.getView(), "Chime");
         assertEquals(View.VISIBLE, save(chime).getVisibility());
         save(chime).performClick();
         AppDriver.idle();
         assertEquals(CHIME, saved(keys[i]));
         // Saving must pop the picker, so the next iteration's title click is made on the sound
         // settings screen.
         assertTrue(d.top() instanceof SoundSettingsFragment);
      }
   }

   @Test
   public void theSavedSoundIsMarkedAndNoneAndDefaultFollowTheArguments() {
      AppDriver d = new AppDriver();
      d.click(R.string.settings_sounds);
      // Nothing saved: None is the current value.
      d.click(R.string.settings_provider_alarms);
      View list = d.top().getView();
      // With no stored value for "rl", the None row holds the mark.
      assertTrue(marked(row(list, "None")));
      assertTrue(!marked(row(list, "Chime")));
      // Stores Chime directly under "re", the key of the other-sounds row, before that picker is
      // opened.
      SettingsStore.putString(d.activity, SettingsStore.STORE, "re", CHIME);
      // Returns to the sound settings screen so the other-sounds row can be clicked.
      d.activity.getSupportFragmentManager().popBackStackImmediate();
      d.click(R.string.other_sounds);
      list = d.top().getView();
      assertTrue(marked(row(list, "Chime")));
      assertTrue(!marked(row(list, "None")));
      // Tapping the saved row offers no save.
      ((View) row(list, "Chime").getParent()).performClick();
      AppDriver.idle();
      // The row that is already saved shows no save control when tapped.
      assertEquals(View.GONE, save(row(d.top().getView(), "Chime")).getVisibility());

      // n = false leaves out None; a default path adds the Default row.
      new AppCallbacks(d.activity).showFragment(false, new RingtonePickerFragment(), "t", "Alarms", "v", "/x/Lock.ogg", "d", "/x/Lock.ogg", "k", "rl", "n", false);
      // This picker gets its title, value "v", default "d" and key "k" from the showFragment
      // arguments instead of from a settings row.
      list = d.top().getView();
      assertNull(row(list, "None"));
      TextView fallback = row(list, d.activity.getString(R.string.default_string));
      assertNotNull(fallback);
      // The Default row's item is tagged with the "d" path, and it is marked because "v" holds the
      // same path.
      assertEquals("/x/Lock.ogg", ((View) fallback.getParent()).getTag());
      assertTrue(marked(fallback));
   }
}
