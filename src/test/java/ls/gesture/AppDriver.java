/*
 * Test helper that runs AppActivity under Robolectric and acts on it the way a user would, so each
 * test reads as a sequence of taps, drawings and key presses. Static methods seed and read the
 * app's stored state: preset writes the lock flag, PIN and a saved gesture, and pin, lockOn and
 * storedGestureIs read them back. Instance methods act on whichever fragment sits in
 * R.id.fragment_container, found afresh by top() on each call, so a step that swaps screens is
 * seen by the next step. Every acting method ends by idling the main looper, so posted work and
 * fragment transactions finish before the test checks anything.
 */
package ls.gesture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import common.SettingsStore;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import matcher.GestureHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Drives AppActivity as a user does: starts it, clicks its views, draws gestures, types PIN keys. */
public final class AppDriver {
   /** Two gestures the recogniser tells apart. */
   public static final float[][] L = {{100, 100}, {100, 600}, {500, 600}};
   /**
    * Like L, the points are in overlay pixels; gesture() and draw() add 20 steps per segment, so L
    * becomes 41 points and Z becomes 61.
    */
   public static final float[][] Z = {{100, 100}, {500, 100}, {100, 600}, {500, 600}};

   /**
    * Kept so resume() can take the running activity through pause and resume again.
    */
   public final ActivityController<AppActivity> controller;
   public final AppActivity activity;

   public AppDriver() {
      // setup() takes the activity through create, start and resume and makes it visible, so the
      // first screen is already chosen; idle() then runs what that start posted.
      controller = Robolectric.buildActivity(AppActivity.class).setup();
      activity = controller.get();
      idle();
   }

   /**
    * Static, so preset and the state readers work before any activity exists.
    */
   public static Application app() {
      return RuntimeEnvironment.getApplication();
   }

   /** Grants the three permission steps' permissions. */
   public static void grantAll() {
      ShadowSettings.setCanDrawOverlays(true);
      shadowOf(app()).grantPermissions("android.permission.POST_NOTIFICATIONS");
      // The exemption is set on the shadow PowerManager for this package's own name.
      shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app().getPackageName(), true);
   }

   /** State before the app starts: permissions granted, lock on or off, PIN and gesture (null: none). */
   public static void preset(boolean lockOn, String pin, float[][] gesture) {
      // Call this before new AppDriver() when the first screen must reflect the state; a null PIN
      // or gesture writes nothing, so an earlier value stays.
      grantAll();
      SettingsStore.putBoolean(app(), SettingsStore.STORE, "sp", lockOn);
      if (pin != null) {
         SettingsStore.putString(app(), SettingsStore.STORE, "mm", pin);
      }
      if (gesture != null) {
         // The library is not loaded first, so save() writes a file holding only this gesture
         // under the name "g".
         GestureLibrary library = GestureLibraries.fromFile(GestureHelper.getFile(app()));
         library.addGesture("g", gesture(gesture));
         library.save();
      }
   }

   /** The gesture the overlay records for a drawing along the points. */
   public static Gesture gesture(float[][] pts) {
      // Mirrors draw(pts): 20 evenly spaced points per segment, 10 ms apart, then the final point;
      // for L that is 20 + 20 + 1 = 41 points stamped 0 to 400. Needs at least one point, since
      // pts.length - 1 is read.
      ArrayList<GesturePoint> points = new ArrayList<>();
      long t = 0;
      for (int i = 0; i + 1 < pts.length; i++) {
         for (int k = 0; k < 20; k++, t += 10) {
            // f runs 0, 0.05 ... 0.95, so a segment's end is not repeated; it is the next
            // segment's first point. Example: (100,100) to (100,600) at k = 10 gives (100,350).
            float f = k / 20f;
            points.add(new GesturePoint(pts[i][0] + (pts[i + 1][0] - pts[i][0]) * f, pts[i][1] + (pts[i + 1][1] - pts[i][1]) * f, t));
         }
      }
      points.add(new GesturePoint(pts[pts.length - 1][0], pts[pts.length - 1][1], t));
      Gesture gesture = new Gesture();
      gesture.addStroke(new GestureStroke(points));
      return gesture;
   }

   /** True when the stored gesture is recognised as the one drawn along the points. */
   public static boolean storedGestureIs(float[][] pts) {
      // Loads the file afresh on each call, so it sees what the app last saved; a missing file
      // makes load() false. True needs the best prediction, which is first, to score at least
      // GestureHelper.MIN_SCORE, whatever its name.
      GestureLibrary library = GestureLibraries.fromFile(GestureHelper.getFile(app()));
      return library.load() && !library.recognize(gesture(pts)).isEmpty() && library.recognize(gesture(pts)).get(0).score >= GestureHelper.MIN_SCORE;
   }

   public static String pin() {
      // Null means no PIN is stored.
      return SettingsStore.getString(app(), "mm", null);
   }

   public static boolean lockOn() {
      return SettingsStore.getBoolean(app(), "sp", false);
   }

   public static void idle() {
      // Advances the paused main looper by one second, running everything due in that window;
      // tasks posted further ahead stay pending.
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
   }

   public Fragment top() {
      // Idling and flushing pending transactions first makes a commit() from the last action
      // visible; the result is null when the container is empty.
      idle();
      activity.getSupportFragmentManager().executePendingTransactions();
      return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
   }

   public int backStack() {
      // Tests expect 0 when a screen replaced the root instead of stacking on it.
      return activity.getSupportFragmentManager().getBackStackEntryCount();
   }

   public void resume() {
      // Lets a test see what the activity does on coming back to the foreground, for example after
      // a permission changed.
      controller.pause().resume();
      idle();
   }

   public View view(int id) {
      // Searches only the top fragment's view; an absent id gives null, and text() then throws.
      return top().getView().findViewById(id);
   }

   public String text(int id) {
      return ((TextView) view(id)).getText().toString();
   }

   /** Clicks the shown row or button whose text is the string. */
   public void click(int stringId) {
      // Matches the whole text exactly, depth-first over visible views; the first match wins.
      View row = find(top().getView(), activity.getString(stringId));
      if (row == null) {
         // Fails with the missing text instead of a NullPointerException from performClick.
         throw new AssertionError("no view with text " + activity.getString(stringId));
      }
      row.performClick();
      idle();
   }

   public boolean shows(int stringId) {
      return find(top().getView(), activity.getString(stringId)) != null;
   }

   private static View find(View view, String text) {
      // A view that is not VISIBLE is skipped with its whole subtree, so text under a GONE parent
      // never matches.
      if (view.getVisibility() != View.VISIBLE) {
         return null;
      }
      // contentEquals compares characters, so styled CharSequence text still matches.
      if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
         return view;
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   /** Picks an item of the settings home's drawer. */
   public void drawer(int itemId) {
      ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
      // performIdentifierAction runs the item's handler as a tap would, without opening the
      // drawer; idle lets the resulting screen change finish.
      idle();
   }

   /** Draws one stroke along the points on the shown gesture screen. */
   public void draw(float[][] pts) {
      // Sends DOWN at the first point, 20 MOVEs per segment, then UP 10 ms after the last move,
      // all with downTime t0; L gives one DOWN, 40 MOVEs reaching t0 + 400, and UP at t0 + 410.
      View overlay = view(R.id.gestures_overlay);
      long t0 = SystemClock.uptimeMillis();
      long t = t0;
      overlay.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_DOWN, pts[0][0], pts[0][1], 0));
      for (int i = 0; i + 1 < pts.length; i++) {
         // k starts at 1 because DOWN or the previous segment's last MOVE already covered this
         // segment's start; k = 20 lands exactly on its end.
         for (int k = 1; k <= 20; k++) {
            float f = k / 20f;
            t += 10;
            overlay.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_MOVE, pts[i][0] + (pts[i + 1][0] - pts[i][0]) * f, pts[i][1] + (pts[i + 1][1] - pts[i][1]) * f, 0));
         }
      }
      float[] end = pts[pts.length - 1];
      overlay.dispatchTouchEvent(MotionEvent.obtain(t0, t + 10, MotionEvent.ACTION_UP, end[0], end[1], 0));
      // Lets the overlay's handling of the finished stroke and any screen change run.
      idle();
   }

   /** Taps the PIN pad's keys; '-' is the action (cancel/backspace) button. */
   public void type(String keys) {
      // '-' taps R.id.action and any other character taps the keypad child tagged with it; a
      // character with no tagged key throws NullPointerException.
      for (char c : keys.toCharArray()) {
         (c == '-' ? view(R.id.action) : view(R.id.keypad).findViewWithTag(String.valueOf(c))).performClick();
      }
      // Idles once after all keys, so work posted by a key runs only after the last tap.
      idle();
   }
}
