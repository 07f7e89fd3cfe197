/*
 * Robolectric tests that drive the whole app through AppDriver and check where the ads appear.
 * Native ads show on the home and as rows of lists. An interstitial shows on saving the colour
 * page, and a rewarded video unlocks a time pattern. Consent shows as a row on the home. The last
 * four tests check the rules underneath: how AdManager binds ads, where AdSpacing places ad rows,
 * expiry after an hour, and a reward that is never earned. start resets the process-wide ad holder
 * and sets remote config before app() builds the activity, and clearConfig empties the config
 * afterwards. Tests that choose other ad units set their keys before calling app().
 */
package ads.ui;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import adlist.AdSpacing;
import lanroro.admob.NativeAd;
import lanroro.topon.ToponNativeAd;
import ls.gesture.AppDriver;
import ls.gesture.ColorPickerFragment;
import ls.gesture.R;
import ls.gesture.SettingsListFragment;
import raldezo.timepassword.TimePatternFragment;
import v4.AppSingleton;

/** Job 14, ads and consent: placeholder ads where the program places them, through AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
   AppDriver d;

   @Before public void start() {
      AppSingleton.instance = null; // each test starts with new ad machinery, as a new process does
      FirebaseRemoteConfig.setValue("tp", "1");
   }

   @After public void clearConfig() {
      // Clearing after every test stops unit keys set by one test from reaching the next one.
      FirebaseRemoteConfig.clear();
   }

   /** Starts the app on the settings home (lock on, PIN and gesture set). */
   AppDriver app() {
      // The preset is stored before the driver is built, so the first screen after startup is the
      // settings home rather than a setup page.
      AppDriver.preset(true, "1234", AppDriver.L);
      d = new AppDriver();
      assertTrue(d.top() instanceof SettingsListFragment);
      return d;
   }

   /**
    * Lays out the decor at a fixed 480 by 800 five times and idles after each pass. Work posted by
    * a layout, such as a list working out its ad interval from its height, then runs before the
    * next pass.
    */
   void layout() {
      for (int i = 0; i < 5; i++) {
         View decor = d.activity.getWindow().getDecorView();
         decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
         decor.layout(0, 0, 480, 800);
         AppDriver.idle();
      }
   }

   /**
    * True when the view or any descendant shows the text, as found by findViewsWithText.
    */
   static boolean hasText(View v, String text) {
      ArrayList<View> found = new ArrayList<>();
      v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
      return !found.isEmpty();
   }

   /**
    * Both helpers read the process-wide holder, so they work only after app() has created the
    * activity.
    */
   static AdManager manager() { return AppSingleton.instance.adManager; }

   static RewardedAdSlot rewarded() { return AppSingleton.instance.rewardedSlot; }

   /** Opens the time patterns and taps the locked pattern; returns the rewarded-video prompt. */
   DialogFragment askLockedPattern() {
      d.click(R.string.settings_time_password);
      d.draw(AppDriver.L); // the gesture check before the page
      assertTrue(d.top() instanceof TimePatternFragment);
      // The chip of the locked pattern is found by its tag. It is not checkable, so a tap opens
      // the reward prompt instead of toggling it.
      Chip locked = d.top().getView().findViewWithTag("^hh,mm");
      assertFalse(locked.isCheckable());
      locked.performClick();
      AppDriver.idle();
      // The prompt is taken as the first child fragment of the patterns page, which holds only
      // while nothing else is added there first.
      return (DialogFragment) d.top().getChildFragmentManager().getFragments().get(0);
   }

   static Button ok(DialogFragment prompt) {
      return ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
   }

   /**
    * A pattern counts as unlocked once the page's UnlockStore holds its name.
    */
   static boolean unlocked(Fragment patterns) {
      return ((TimePatternFragment) patterns).unlockStore.unlocked.contains("^hh,mm");
   }

   @Test public void nativeAdShowsOnTheHomeAndAsRowsOfAList() {
      app();
      Fragment home = d.top();
      View ad = home.getView().findViewWithTag("#na");
      assertNotNull(ad);
      assertTrue(hasText(ad, "Sample ad"));
      // adByFragment maps each fragment to the ad it shows, which is how the test finds the
      // renderer used on the home.
      NativeAdRenderer shown = manager().adByFragment.get(home);
      assertTrue(shown instanceof NativeAd); // the default unit "G-native": AdMob
      d.click(R.string.settings_unlock_animation);
      layout();
      AdFragment list = (AdFragment) d.top();
      AdAdapter adapter = (AdAdapter) list.recyclerView.getAdapter();
      assertSame(manager().adByFragment.get(list), adapter.nativeAd);
      // one ad per screenful of rows: interval = rows the list height holds + 1, first after the 2 first items
      int rowHeight = list.getRowHeight(list.recyclerView);
      int height = list.recyclerView.getHeight();
      assertEquals(2, list.adSpacing.firstPosition);
      // Adding rowHeight - 1 before dividing rounds up. For example, a 750 px list with 100 px
      // rows gives (750 + 99) / 100 = 8 rows, so the interval is 9.
      assertEquals((height + rowHeight - 1) / rowHeight + 1, list.adSpacing.interval);
      List<Integer> adRows = new ArrayList<>();
      for (int i = 0; i < adapter.getItemCount(); i++) {
         if (adapter.getItemViewType(i) == AdAdapter.AD_VIEW_TYPE) adRows.add(i);
      }
      assertFalse(adRows.isEmpty());
      // Each ad row the adapter reports sits exactly where AdSpacing puts the k-th ad.
      for (int k = 0; k < adRows.size(); k++) assertEquals(list.adSpacing.adPosition(k), (int) adRows.get(k));
      // The adapter's count is the wrapped items plus the ad rows, so an ad never hides an item.
      assertEquals(adapter.wrapped.getItemCount() + adRows.size(), adapter.getItemCount());
      assertTrue(hasText(list.recyclerView.findViewWithTag("#na"), "Sample ad"));
      d.activity.onBackPressed();
      assertNotNull(d.top().getView().findViewWithTag("#na"));
      assertFalse(manager().adByFragment.containsKey(list)); // the closed list lets its ad go
   }

   @Test public void interstitialShowsWhenTheColorPageIsSavedThenIsDismissed() {
      app();
      d.click(R.string.settings_pattern_color);
      assertTrue(d.top() instanceof ColorPickerFragment);
      InterstitialSlot slot = AppSingleton.instance.interstitialSlot;
      ShowableAd ad = (ShowableAd) slot.getReadyAd(); // loaded when the page opened
      assertNotNull(ad);
      d.view(R.id.main_button).performClick();
      AppDriver.idle();
      assertTrue(d.top() instanceof SettingsListFragment);
      assertEquals(-1, ad.state); // shown (used), then dismissed and dropped
      // dismissals is a StatsRecord whose count and time are set when the ad is dismissed.
      assertEquals(1, slot.dismissals.count);
      assertTrue(slot.dismissals.time > 0);
   }

   @Test public void toponUnitsServeTheAdsAndTheRewardedVideoUnlocksATimePattern() {
      FirebaseRemoteConfig.setValue("nc", "T-native");
      FirebaseRemoteConfig.setValue("rc", "T-rewarded");
      app();
      assertTrue(manager().adByFragment.get(d.top()) instanceof ToponNativeAd);
      assertTrue(hasText(d.top().getView().findViewWithTag("#na"), "Sample ad"));
      DialogFragment prompt = askLockedPattern();
      assertTrue(prompt instanceof RewardedAdDialogFragment);
      assertEquals(1, ((lanroro.admob.RewardedAd) rewarded().ad).adType); // TopOn's rewarded video
      assertTrue(ok(prompt).isEnabled());
      // OK plays the video. resume then brings the patterns page back, as after a full-screen ad,
      // and the reward has unlocked the pattern and checked its chip.
      ok(prompt).performClick();
      AppDriver.idle();
      d.resume();
      Fragment patterns = d.top();
      assertTrue(unlocked(patterns));
      assertTrue(((Chip) patterns.getView().findViewWithTag("^hh,mm")).isChecked());
   }

   @Test public void rewardPromptWithoutAnAdHasOkOffAndCancelOnlyCloses() {
      FirebaseRemoteConfig.setValue("rc", "X-rewarded"); // no provider has the key 'X'
      app();
      DialogFragment prompt = askLockedPattern();
      assertFalse(ok(prompt).isEnabled());
      // With no rewarded ad loaded, the disabled OK button reads not_available.
      assertEquals(d.activity.getString(R.string.not_available), ok(prompt).getText().toString());
      assertNull(rewarded().ad);
      ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      AppDriver.idle();
      // Cancel only dismisses the prompt: no child fragment is left and nothing is unlocked.
      assertTrue(d.top().getChildFragmentManager().getFragments().isEmpty());
      assertFalse(unlocked(d.top()));
   }

   @Test public void consentFormRunsAtStartAndWithGdprButNoConsentTheHomeOffersAdPreferences() {
      // Sets the standard IAB TCF key in the default preferences before start, so the app sees
      // GDPR as applying.
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("IABTCF_gdprApplies", 1).commit();
      app();
      assertTrue(d.activity.active); // the consent flow has completed
      assertFalse(d.shows(R.string.ad_consent_row));
      d.click(R.string.settings_unlock_animation);
      d.activity.onBackPressed();
      // The consent row is missing on the first home and present once the home is shown again
      // after another page.
      assertTrue(d.shows(R.string.ad_consent_row));
      d.click(R.string.ad_consent_row);
      assertTrue(d.top() instanceof SettingsListFragment);
   }

   // ---- rules the ads rest on ----

   @Test public void topAdSkipsAnUnloadedNewestAdAndAnAdGoesWhenItsLastFragmentLetsGo() {
      AdManager m = new AdManager(RuntimeEnvironment.getApplication());
      NativeAd older = new NativeAd();
      NativeAd newest = new NativeAd();
      older.markLoaded();
      m.ads.add(older);
      m.ads.add(newest);
      // getTopAd returns the newest loaded ad, passing over a newer one that has not loaded yet.
      assertSame(older, m.getTopAd());
      newest.markLoaded();
      assertSame(newest, m.getTopAd());
      Fragment a = new Fragment();
      Fragment b = new Fragment();
      m.bindAdToFragment(a, older);
      m.bindAdToFragment(b, older);
      m.bindAdToFragment(a, older); // the same ad again: no change
      // refCount counts the distinct fragments bound to an ad.
      assertEquals(2, older.refCount);
      m.bindAdToFragment(a, newest);
      assertEquals(1, older.refCount);
      assertTrue(m.ads.contains(older));
      m.bindAdToFragment(b, newest);
      assertEquals(2, newest.refCount);
      // Once b moves to the newest ad as well, the older ad has no fragment left. It leaves the
      // list and its state drops to -1.
      assertFalse(m.ads.contains(older));
      assertEquals(-1, older.state);
   }

   @Test public void adRowsStartAtTheFirstPositionRepeatEveryIntervalAndNeedAnItemAfter() {
      // The first ad comes after 2 items and later ones every 5 rows. The last argument lets ads
      // repeat.
      AdSpacing spacing = new AdSpacing(2, 5, true);
      StringBuilder rows = new StringBuilder();
      for (int p = 0; p < 10 + spacing.adCount(10); p++) {
         rows.append(spacing.isAd(p, 10) ? "A" : String.valueOf(p - spacing.adsBefore(p, 10)));
      }
      // Trace: items 0 and 1, an ad at row 2, items 2 to 5 in rows 3 to 6, an ad at row 7 (2 + 5),
      // then items 6 to 9. That gives 12 rows.
      assertEquals("01A2345A6789", rows.toString());
      assertEquals(1, spacing.adCount(6)); // a second ad would have no item after it
      // With only two items, the first ad would come after both with nothing following it, so
      // there is none.
      assertEquals(0, spacing.adCount(2));
      assertEquals(1, new AdSpacing(2, 5, false).adCount(10)); // search results: the first ad only
   }

   @Test public void anAdLoadedOverAnHourAgoIsDroppedAndAFreshOneLoaded() {
      app();
      InterstitialSlot slot = AppSingleton.instance.interstitialSlot;
      slot.discardExpiredAd();
      AppDriver.idle();
      ExpiringAd first = slot.getReadyAd();
      assertNotNull(first);
      // Moves the load time back by 3,600,001 ms, one millisecond past an hour.
      first.lastLoadTime -= 3600001L;
      assertNull(slot.getReadyAd());
      assertEquals(-1, first.state);
      // Idling lets the reload that the expiry started finish.
      AppDriver.idle();
      ExpiringAd fresh = slot.getReadyAd();
      assertNotNull(fresh);
      assertNotSame(first, fresh);
   }

   @Test public void aRewardedAdClosedBeforeItsRewardOrFailingToLoadGrantsNothing() {
      app();
      DialogFragment prompt = askLockedPattern();
      Fragment patterns = d.top();
      ShowableAd ad = (ShowableAd) rewarded().getReadyAd();
      rewarded().onAdDismissed(ad); // what the SDK reports when the video is closed early
      AppDriver.idle();
      assertFalse(unlocked(patterns));
      // Nor is the page's "rab" argument set.
      assertNull(patterns.getArguments().get("rab"));
      assertEquals(-1, ad.state);
      // the next ad fails to load: the user is told and the prompt closes
      assertNull(rewarded().getReadyAd());
      // The failure is reported for the ad the slot is now loading, the one that replaced the
      // dismissed ad.
      rewarded().onFullScreenAdFailedToLoad((ShowableAd) rewarded().ad);
      AppDriver.idle();
      assertEquals(d.activity.getString(R.string.reward_not_granted), ShadowToast.getTextOfLatestToast());
      assertFalse(prompt.isAdded());
      assertFalse(unlocked(patterns));
   }
}
