package raldezo.timepassword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import ads.ui.RewardedAdDialogFragment;
import app.intruder.LinkSpan;
import common.SettingsStore;
import ls.gesture.AppActivity;
import ls.gesture.GestureSetupFragment;
import ls.gesture.R;
import ls.gesture.SettingsListFragment;
import matcher.GestureHelper;
import pinpad.PinFragment;
import support.ViewUtils;

/** Job 7, time password: reached from the settings row of action 2 (remote config "tp" = 1). */
@RunWith(RobolectricTestRunner.class)
public class TimePasswordTest {
   ActivityController<AppActivity> controller;
   AppActivity a;

   @Before public void start() {
      FirebaseRemoteConfig.setValue("tp", "1");
      // the lock's permissions are granted, so resuming shows no permission step
      Application app = RuntimeEnvironment.getApplication();
      ShadowSettings.setCanDrawOverlays(true);
      shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
      shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
      shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
      controller = Robolectric.buildActivity(AppActivity.class).setup();
      a = controller.get();
      a.switchMode(true);
      assertTrue(top() instanceof SettingsListFragment);
   }

   @After public void clearConfig() {
      FirebaseRemoteConfig.clear();
   }

   static void idle() { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); }

   Fragment top() {
      idle();
      a.getSupportFragmentManager().executePendingTransactions();
      return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
   }

   static void click(Fragment f, int id) { f.getView().findViewById(id).performClick(); idle(); }

   /** Taps the settings row "Time password" (action 2). */
   Fragment tapRow() {
      ArrayList<View> rows = new ArrayList<>();
      top().getView().findViewsWithText(rows, a.getString(R.string.settings_time_password), View.FIND_VIEWS_WITH_TEXT);
      rows.get(0).performClick();
      return top();
   }

   TimePatternFragment openPatterns() { return (TimePatternFragment) tapRow(); }

   /** Draws an L on the gesture page's overlay. */
   void drawL() {
      View overlay = top().getView().findViewById(R.id.gestures_overlay);
      long t = SystemClock.uptimeMillis();
      float[][] pts = {{100, 100}, {100, 350}, {100, 600}, {300, 600}, {500, 600}};
      for (int i = 0; i < pts.length; i++) {
         int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pts.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
         overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, pts[i][0], pts[i][1], 0));
      }
      idle();
   }

   @Test public void withAPasswordTheGestureCheckComesFirst() {
      GestureSetupFragment.open(top(), 10);
      drawL();
      drawL();
      assertTrue(GestureHelper.hasGesture(a));
      SettingsStore.putString(a, SettingsStore.STORE, "mm", "1234");
      assertTrue(tapRow() instanceof GestureSetupFragment);
      drawL();
      assertTrue(top() instanceof TimePatternFragment);
   }

   /** The views the Flow lays out, in order: the pattern chips, then the add button. */
   static List<View> flowViews(Fragment f) {
      Flow flow = f.getView().findViewById(R.id.time_times);
      List<View> views = new ArrayList<>();
      for (int id : flow.getReferencedIds()) views.add(((View) flow.getParent()).findViewById(id));
      return views;
   }

   static Chip chip(Fragment f, String tag) { return (Chip) f.getView().findViewWithTag(tag); }

   /** Chooses a pattern, confirms it and the samples, and returns the PIN walk-through. */
   PinFragment walkThrough(String pattern) {
      Fragment f = openPatterns();
      chip(f, pattern).performClick();
      click(f, R.id.fab_ok);
      click(top(), R.id.fab_ok);
      return (PinFragment) top();
   }

   static void type(PinFragment p, String text) {
      for (char c : text.toCharArray()) p.pinPad.onKeyPressed(c);
      idle();
   }

   static String title(PinFragment p) { return ((TextView) p.getView().findViewById(R.id.tvPinTitle)).getText().toString(); }

   /** Editor keys: a tap on the key labelled so. */
   static void keys(Fragment e, String... labels) {
      ViewGroup keys = e.getView().findViewById(R.id.hour_keys);
      for (String label : labels) {
         for (int i = 0; i < keys.getChildCount(); i++) {
            if (label.equals(((TextView) keys.getChildAt(i)).getText().toString())) keys.getChildAt(i).performClick();
         }
      }
   }

   @Test public void chosenChipIsConfirmedIntoTheSamples() {
      TimePatternFragment f = openPatterns();
      click(f, R.id.fab_ok); // nothing checked: the page stays
      assertSame(f, top());
      chip(f, "hhmm").performClick();
      assertTrue(chip(f, "hhmm").isChecked());
      click(f, R.id.fab_ok);
      Fragment s = top();
      assertTrue(s instanceof TimeSamplesFragment);
      assertEquals("hhmm", s.getArguments().getString("tp"));
      // the "now" line follows the clock on a time tick
      TextView lines = s.getView().findViewById(R.id.time_current);
      ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
      a.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
      idle();
      String now = new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date());
      assertEquals(now, lines.getText().toString().split(System.lineSeparator())[1]);
   }

   @Test public void customPatternIsSavedAndListed() {
      TimePatternFragment f = openPatterns();
      List<View> views = flowViews(f);
      views.get(views.size() - 1).performClick();
      Fragment e = top();
      assertTrue(e instanceof PinEntryFragment);
      keys(e, "hh", "0", "mm");
      // a tap on the "mm" token reverses it, saved as '^'
      TextView shown = e.getView().findViewById(R.id.title);
      ((Spanned) shown.getText()).getSpans(3, 5, LinkSpan.class)[0].onClick(shown);
      click(e, R.id.home_action);
      Fragment back = top();
      assertTrue(back instanceof TimePatternFragment);
      assertNotNull(chip(back, "hh0^mm"));
   }

   @Test public void walkThroughFinishedMakesThePatternThePin() {
      PinFragment p = walkThrough("hhmm");
      PinUITime ui = (PinUITime) p.pinUi;
      type(p, ui.getPin());
      type(p, ui.getPin());
      type(p, new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date()));
      DialogFragment done = (DialogFragment) p.getChildFragmentManager().getFragments().get(0);
      ((AlertDialog) done.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      assertEquals("hhmm", SettingsStore.getString(a, "mm", null));
      assertTrue(top() instanceof SettingsListFragment);
   }

   @Test public void patternEntriesOfAnyFormattedLengthAreReplacedInTurn() {
      long t = new GregorianCalendar(2024, 2, 25, 9, 5).getTimeInMillis(); // a Monday
      assertEquals("Mon2550", ViewUtils.formatDatePattern(t, "EE,dd,^mm"));
      assertEquals("095", ViewUtils.formatDatePattern(t, "hhm"));
   }

   @Test public void hintButtonShowsTheKeyHints() {
      TimePatternFragment f = openPatterns();
      click(f, R.id.time_add);
      DialogFragment hint = (DialogFragment) f.getChildFragmentManager().getFragments().get(0);
      assertTrue(hint instanceof HintDialogFragment);
      TextView message = hint.getDialog().findViewById(android.R.id.message);
      assertTrue(message.getText().toString().startsWith("hh: Hour, 01-12."));
   }

   @Test public void editorRefusesBadPatterns() {
      openPatterns();
      List<View> views = flowViews(top());
      views.get(views.size() - 1).performClick();
      Fragment e = top();
      TextView shown = e.getView().findViewById(R.id.title);
      keys(e, "hh", "0");
      click(e, R.id.home_action);
      assertEquals("4-8 characters are required.", ShadowToast.getTextOfLatestToast());
      click(e, R.id.image);
      keys(e, "1", "2", "3", "4");
      click(e, R.id.home_action);
      assertEquals("At least one time component is required.", ShadowToast.getTextOfLatestToast());
      click(e, R.id.image);
      keys(e, "hh", "mm");
      click(e, R.id.home_action);
      assertEquals("The pattern is already available.", ShadowToast.getTextOfLatestToast());
      assertSame(e, top());
      keys(e, "dd", "MM", "hh"); // a key past 8 characters is dropped
      assertEquals("hhmmddMM", shown.getText().toString());
   }

   @Test public void hourSwitchRewritesEveryChip() {
      TimePatternFragment f = openPatterns();
      click(f, R.id.time_mode_24h);
      assertNotNull(chip(f, "HHmm"));
      assertNotNull(chip(f, "mm^HH"));
      assertNull(chip(f, "hhmm"));
      assertEquals("HHmm", chip(f, "HHmm").getText().toString());
      click(f, R.id.time_mode_12h);
      assertNotNull(chip(f, "hhmm"));
      assertNull(chip(f, "HHmm"));
   }

   @Test public void lockedPatternOpensOnlyAfterTheRewardedAd() {
      TimePatternFragment f = openPatterns();
      Chip locked = chip(f, "^hh,mm");
      assertFalse(locked.isCheckable());
      locked.performClick();
      idle();
      assertFalse(locked.isChecked());
      DialogFragment prompt = (DialogFragment) f.getChildFragmentManager().getFragments().get(0);
      assertTrue(prompt instanceof RewardedAdDialogFragment);
      ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      controller.pause().resume();
      idle();
      assertTrue(f.unlockStore.unlocked.contains("^hh,mm"));
      assertTrue(locked.isChecked());
      // a new page reads the unlock back; the other extra patterns stay locked
      a.onBackPressed();
      TimePatternFragment again = openPatterns();
      assertTrue(chip(again, "^hh,mm").isCheckable());
      assertFalse(chip(again, "hh^mm").isCheckable());
   }

   @Test public void walkThroughGoesSampleBySampleThenNow() {
      PinFragment p = walkThrough("hhmm");
      PinUITime ui = (PinUITime) p.pinUi;
      ProgressBar bar = p.getView().findViewById(R.id.pbPIN);
      assertEquals(300, bar.getMax());
      for (int step = 0; step < 2; step++) {
         String time = new SimpleDateFormat("h:mma", Locale.US).format(new Date(ui.mTimes[step]));
         assertTrue(title(p), title(p).contains(time));
         type(p, ui.getPin());
         assertEquals(150 + 100 * step, bar.getProgress());
      }
      assertTrue(title(p), title(p).contains("now"));
      // two wrong entries in a row send the user back to the samples
      String wrong = "0000".equals(new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date())) ? "1111" : "0000";
      type(p, wrong);
      type(p, wrong);
      assertEquals("Entered wrong password twice. Please go back and learn again.", ShadowToast.getTextOfLatestToast());
      assertTrue(top() instanceof TimeSamplesFragment);
   }
}
