/*
 * Walks the settings home and its drawer with the lock on, so SettingsListFragment is the root
 * with an empty back stack. Tests shape the home with preset state, the remote config keys "tp",
 * "pa", "vc" and "ahm", installed packages and device features, then check which screen each row
 * opens, the "sc" argument it passes, the Intents the shadow activity records, and what the switch
 * rows save. Helpers find rows by text prefix, open a row and pop back, and read the next started
 * Intent. tearDown clears remote config and resets the default night mode, which the theme test
 * changes for the whole process.
 */
package ls.gesture;

import static ls.gesture.AppDriver.L;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.clock.settings.AnimationPickerFragment;
import app.clock.settings.ClockStyleFragment;
import app.clock.settings.FaqFragment;
import app.clock.settings.SoundSettingsFragment;
import app.clock.settings.ThemeChoiceFragment;
import app.intruder.PermissionFragment;
import app.wallpapers.search.SearchHomeFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import common.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pinpad.PinFragment;
import raldezo.timepassword.TimePatternFragment;

/** Jobs 3 and 4: the settings home's rows and the drawer, with the lock on so the home is the root. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

   @After
   public void tearDown() {
      FirebaseRemoteConfig.clear();
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
   }

   /** The shown view whose text starts with the given text, or null. */
   static TextView row(View view, String text) {
      // Unlike AppDriver's search this ignores visibility and needs only a prefix, so hidden views
      // and longer texts match; depth-first, first match wins.
      if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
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

   /** Taps the home row titled by the string and returns the screen it opened, then goes back. */
   static Fragment open(AppDriver d, int title) {
      d.click(title);
      Fragment shown = d.top();
      // Pops back so the next row starts from the home; a row that did not push onto the back
      // stack fails the check below.
      d.activity.getSupportFragmentManager().popBackStackImmediate();
      assertTrue(d.top() instanceof SettingsListFragment);
      return shown;
   }

   static int sc(Fragment f) {
      // Throws NullPointerException for a fragment opened without arguments.
      return f.getArguments().getInt("sc");
   }

   static Intent started(AppDriver d) {
      // Each call removes and returns the oldest recorded Intent, so successive calls walk through
      // them; null when none is left.
      return shadowOf(d.activity).getNextStartedActivity();
   }

   @Test
   public void everyRowOpensItsScreenAndTheSwitchRowsSave() {
      AppDriver.preset(true, "1234", L);
      FirebaseRemoteConfig.setValue("tp", "1");
      // Set before the activity starts, since the home builds its rows when it is first shown.
      shadowOf(AppDriver.app().getPackageManager()).setSystemFeature("android.hardware.camera.front", true);
      Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "ls.gesture.com.squareup.picasso");
      AppDriver d = new AppDriver();
      assertTrue(d.top() instanceof SettingsListFragment);
      assertEquals(0, d.backStack());
      // Change gesture and change PIN both pass 20; remove gesture passes 31.
      assertEquals(20, sc((GestureSetupFragment) open(d, R.string.settings_change_gesture)));
      assertTrue(open(d, R.string.settings_pattern_color) instanceof ColorPickerFragment);
      assertEquals(31, sc((GestureSetupFragment) open(d, R.string.settings_remove_gesture)));
      assertEquals(20, sc((PinFragment) open(d, R.string.settings_change_pin)));
      // A password is set, so the time-password page asks for it first.
      assertEquals(33, sc((GestureSetupFragment) open(d, R.string.settings_time_password)));
      assertTrue(open(d, R.string.settings_intruder) instanceof PermissionFragment);
      assertTrue(open(d, R.string.settings_wallpapers) instanceof SearchHomeFragment);
      assertTrue(open(d, R.string.settings_clock_style) instanceof ClockStyleFragment);
      assertTrue(open(d, R.string.settings_sounds) instanceof SoundSettingsFragment);
      assertTrue(open(d, R.string.settings_unlock_animation) instanceof AnimationPickerFragment);

      // "yc" is off by default, "sb" on; a tap saves the new state.
      CompoundButton yc = d.top().getView().findViewWithTag("yc");
      CompoundButton sb = d.top().getView().findViewWithTag("sb");
      assertFalse(yc.isChecked());
      assertTrue(sb.isChecked());
      yc.performClick();
      sb.performClick();
      assertTrue(SettingsStore.getBoolean(d.activity, "yc", false));
      assertFalse(SettingsStore.getBoolean(d.activity, "sb", true));
      // A new activity reads the store again, so the switch states shown prove they were saved,
      // not just toggled in the view.
      AppDriver again = new AppDriver();
      assertTrue(((CompoundButton) again.top().getView().findViewWithTag("yc")).isChecked());
      assertFalse(((CompoundButton) again.top().getView().findViewWithTag("sb")).isChecked());
   }

   @Test
   public void withoutAPasswordTheSetRowsAndTheTimePasswordRowFollowTp() {
      AppDriver.preset(true, null, null);
      AppDriver d = new AppDriver();
      // With no PIN or gesture, both set rows pass code 10.
      assertEquals(10, sc((GestureSetupFragment) open(d, R.string.intro_gesture_button)));
      assertEquals(10, sc((PinFragment) open(d, R.string.intro_pin_button)));
      // No "tp" or a non-number hides the row.
      assertFalse(d.shows(R.string.settings_time_password));
      FirebaseRemoteConfig.setValue("tp", "abc");
      assertFalse(new AppDriver().shows(R.string.settings_time_password));
      // With "tp" at 2 and no password the row opens TimePatternFragment directly.
      FirebaseRemoteConfig.setValue("tp", "2");
      assertTrue(open(new AppDriver(), R.string.settings_time_password) instanceof TimePatternFragment);
      // tp = 0 keeps the row but offers an upgrade, whose button opens the store page.
      FirebaseRemoteConfig.setValue("tp", "0");
      d = new AppDriver();
      d.click(R.string.settings_time_password);
      assertTrue(d.top() instanceof SettingsListFragment);
      View decor = d.activity.getWindow().getDecorView();
      // The prompt and its button are searched across the window's decor view, not only the
      // fragment's view.
      assertNotNull(row(decor, "Please upgrade"));
      row(decor, "Upgrade").performClick();
      assertEquals("market://details?id=ls.gesture", started(d).getDataString());
   }

   @Test
   public void promotedRowsLeaveOutInstalledAppsAndTheUpdateRowFollowsTheVersion() throws Exception {
      AppDriver.preset(true, null, null);
      // The package is installed and given a launcher activity, so the app sees it as installed.
      PackageInfo installed = new PackageInfo();
      installed.packageName = "com.example.installed";
      shadowOf(AppDriver.app().getPackageManager()).installPackage(installed);
      Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.installed");
      android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
      info.activityInfo = new android.content.pm.ActivityInfo();
      info.activityInfo.packageName = "com.example.installed";
      info.activityInfo.name = "Main";
      shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(launch, info);
      // The "pa" list names one installed and one other package; only the other one may be shown.
      FirebaseRemoteConfig.setValue("pa", "{\"i\":1,\"j\":0,\"l\":[{\"p\":\"com.example.installed\",\"t\":\"Installed app\"},"
            + "{\"p\":\"com.example.other\",\"t\":\"Other app\",\"s\":\"Try it\"}]}");
      long version = AppDriver.app().getPackageManager().getPackageInfo("ls.gesture", 0).getLongVersionCode();
      // With "v" equal to the installed version code the update row is shown.
      FirebaseRemoteConfig.setValue("vc", "{\"v\":" + version + ",\"t\":\"Update available\"}");
      AppDriver d = new AppDriver();
      View home = d.top().getView();
      assertNull(row(home, "Installed app"));
      TextView promoted = row(home, "Other app");
      // Section 1, item 0: the first row after the first separator.
      LinearLayout list = (LinearLayout) promoted.getParent();
      assertEquals(row(home, d.activity.getString(R.string.intro_pin_button)), list.getChildAt(list.indexOfChild(promoted) + 1));
      // The view before the promoted row is a plain View, the separator.
      assertEquals(View.class, list.getChildAt(list.indexOfChild(promoted) - 1).getClass());
      promoted.performClick();
      assertEquals("market://details?id=com.example.other", started(d).getDataString());
      row(home, "Update available").performClick();
      assertEquals("market://details?id=ls.gesture", started(d).getDataString());
      // Installed version above "v": no update row.
      FirebaseRemoteConfig.setValue("vc", "{\"v\":" + (version - 1) + ",\"t\":\"Update available\"}");
      // A new activity is needed because the home reads the changed config only when it is built.
      assertNull(row(new AppDriver().top().getView(), "Update available"));
   }

   @Test
   public void drawerItemsSendTheirIntentsAndOpenThemeAndFaq() throws Exception {
      AppDriver.preset(true, null, null);
      // This text becomes the share Intent's text below.
      FirebaseRemoteConfig.setValue("ahm", "Lock your phone with a gesture");
      AppDriver d = new AppDriver();
      d.drawer(R.string.drawer_rate);
      assertEquals("https://play.google.com/store/apps/details?id=ls.gesture", started(d).getDataString());
      d.drawer(R.string.drawer_privacy);
      assertEquals(d.activity.getString(R.string.privacy_url), started(d).getDataString());
      d.drawer(R.string.drawer_feedback);
      // Feedback and share start a wrapper Intent carrying the real one as EXTRA_INTENT.
      Intent mail = started(d).getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals("mailto:", mail.getDataString());
      assertEquals(d.activity.getString(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
      String versionName = AppDriver.app().getPackageManager().getPackageInfo("ls.gesture", 0).versionName;
      assertNotNull(versionName);
      // The subject ends with a space and the version name; the body holds "v" followed by it.
      assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" " + versionName));
      assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("v" + versionName));
      d.drawer(R.string.drawer_share);
      Intent share = started(d).getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, share.getAction());
      assertEquals("Lock your phone with a gesture", share.getStringExtra(Intent.EXTRA_TEXT));

      d.drawer(R.string.drawer_theme);
      assertTrue(d.top() instanceof ThemeChoiceFragment);
      row(d.top().getView(), "Dark").performClick();
      // Dark is stored under "tm" and applied as the default night mode for the process, hence the
      // reset in tearDown.
      assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SettingsStore.getInt(d.activity, "tm", -1));
      assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

      d = new AppDriver();
      Toolbar toolbar = (Toolbar) d.view(R.id.toolbar);
      // Menu.FIRST is the toolbar item that opens the FAQ in a fresh activity.
      toolbar.getMenu().performIdentifierAction(android.view.Menu.FIRST, 0);
      assertTrue(d.top() instanceof FaqFragment);
   }
}
