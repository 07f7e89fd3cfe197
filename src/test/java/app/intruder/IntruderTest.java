/*
 * Drives the intruder photo screens in Robolectric: the intro (PermissionFragment),
 * IntruderSettingsFragment and the IntruderPhotosFragment grid. start() enables a front camera
 * feature and presets the lock with the gesture "1234". set, password and captureOn then shape the
 * stored state and permissions that decide which screen open() lands on. Dialogs are reached
 * through the host fragment's child fragment manager, always taking the newest one. photos writes
 * real PNG files with increasing modification times, and cell forces a layout so grid children
 * exist. The remote config is cleared after each test.
 */
package app.intruder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ads.ui.RewardedAdDialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import common.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ls.gesture.AppDriver;
import ls.gesture.GestureSetupFragment;
import ls.gesture.R;
import matcher.GestureHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import raldezo.intruder.IntruderUtils;

/** Job 12, intruder photos: reached from the settings row of action 3 ("Intruder photos"). */
@RunWith(RobolectricTestRunner.class)
public class IntruderTest {
   static final String CAMERA = Manifest.permission.CAMERA;
   static final String NOTIFY = Manifest.permission.POST_NOTIFICATIONS;
   AppDriver d;

   @Before public void start() {
      // The Picasso provider is registered under the app-prefixed authority so image loading in
      // the grid can start.
      Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "ls.gesture.com.squareup.picasso");
      // Reports a front camera on the shadowed package manager.
      shadowOf(AppDriver.app().getPackageManager()).setSystemFeature("android.hardware.camera.front", true);
      AppDriver.preset(true, "1234", AppDriver.L);
   }

   @After public void clearConfig() {
      // Clears remote config values set by a test, such as "ii", so they do not carry into the
      // next test.
      FirebaseRemoteConfig.clear();
   }

   static void set(String key, Object value) {
      SettingsStore.putValue(AppDriver.app(), SettingsStore.STORE, key, value);
   }

   /** The lock password is the stored gesture. */
   static void password(boolean on) {
      // On presets the gesture "1234" again; off deletes the stored gesture file, which leaves no
      // lock password.
      if (on) AppDriver.preset(true, "1234", AppDriver.L); else GestureHelper.getFile(AppDriver.app()).delete();
   }

   static void captureOn() {
      set("ir", true);
      // Capture counts as on only with both the "ir" flag and the camera grant.
      shadowOf(AppDriver.app()).grantPermissions(CAMERA);
   }

   /** Starts the app and taps the settings row "Intruder photos" (action 3). */
   Fragment open() {
      // The driver is created once per test, so a test that already made d keeps the same
      // activity.
      if (d == null) d = new AppDriver();
      d.click(R.string.settings_intruder);
      return d.top();
   }

   TextView row(String tag) {
      // Returns null when the current fragment has no view with that tag, which is how the tests
      // check that a row was removed.
      return d.top().getView().findViewWithTag(tag);
   }

   static DialogFragment shown(Fragment host) {
      // Child fragments are listed in the order they were added, so the last one is the most
      // recently shown dialog; an empty list makes get(-1) throw.
      List<Fragment> shown = host.getChildFragmentManager().getFragments();
      return (DialogFragment) shown.get(shown.size() - 1);
   }

   static AlertDialog dialog(Fragment host) {
      return (AlertDialog) shown(host).getDialog();
   }

   static void press(Dialog dialog, int button) {
      ((AlertDialog) dialog).getButton(button).performClick();
      // Idles after the click so the dialog's dismissal and its callbacks have run before the next
      // assertion.
      AppDriver.idle();
   }

   /** n small images in the photos folder, the last one newest; returns their paths. */
   static List<String> photos(int n) throws Exception {
      File dir = new File(IntruderStore.getPhotosPath());
      dir.mkdirs();
      List<String> paths = new ArrayList<>();
      for (int i = 0; i < n; i++) {
         // Files are named p0.png, p1.png and so on, and each holds an 8x8 PNG.
         File f = new File(dir, "p" + i + ".png");
         try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
         }
         // Times rise by 1000 ms per file; for n = 4, p3 gets 1_000_000_003_000 and is the newest,
         // so it comes first in the grid.
         f.setLastModified(1_000_000_000_000L + i * 1000L);
         paths.add(f.getPath());
      }
      return paths;
   }

   IntruderPhotosFragment grid() {
      open();
      d.click(R.string.intruder_photos);
      return (IntruderPhotosFragment) d.top();
   }

   static View cell(IntruderPhotosFragment pf, int i) {
      RecyclerView rv = pf.recyclerView;
      // An exact 1080x1920 measure and layout makes the RecyclerView create its child views;
      // getChildAt returns null for an index past the last laid-out child.
      rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      rv.layout(0, 0, 1080, 1920);
      return rv.getChildAt(i);
   }

   static String title(IntruderPhotosFragment pf) {
      // The action mode title has the form selected/total, for example "2/4".
      return pf.actionMode.getTitle().toString();
   }

   static void menu(IntruderPhotosFragment pf, int id) {
      // The menu item ids are the string resource ids used by the fragment, such as
      // R.string.delete.
      pf.actionMode.getMenu().performIdentifierAction(id, 0);
      AppDriver.idle();
   }

   @Test public void enableOnTheIntroAsksTheCameraAndTurnsCaptureOn() {
      PermissionFragment intro = (PermissionFragment) open();
      intro.getView().findViewById(R.id.main_button).performClick();
      // Enable asks for the camera and notification permissions in one request.
      assertArrayEquals(new String[]{CAMERA, NOTIFY}, shadowOf(d.activity).getLastRequestedPermission().requestedPermissions);
      shadowOf(AppDriver.app()).grantPermissions(CAMERA, NOTIFY);
      // Request code 1 with grant results 0 (PERMISSION_GRANTED) for both permissions.
      intro.onRequestPermissionsResult(1, new String[]{CAMERA, NOTIFY}, new int[]{0, 0});
      // Resuming lets the screen re-check its state and swap the intro for the settings.
      d.resume();
      assertTrue(d.top() instanceof IntruderSettingsFragment);
      assertTrue(IntruderUtils.isIntruderCaptureEnabled(d.activity));
   }

   @Test public void settingsRowsChangeNotificationsAttemptsEmailAndPermissions() {
      captureOn();
      FirebaseRemoteConfig.setValue("ii", "x");
      d = new AppDriver();
      // With notifications denied, the settings show the "irY" row that asks for them.
      shadowOf(AppDriver.app()).denyPermissions(NOTIFY);
      IntruderSettingsFragment s = (IntruderSettingsFragment) open();
      row("irY").performClick();
      assertArrayEquals(new String[]{NOTIFY}, shadowOf(d.activity).getLastRequestedPermission().requestedPermissions);
      shadowOf(AppDriver.app()).grantPermissions(NOTIFY);
      s.onRequestPermissionsResult(1, new String[]{NOTIFY}, new int[]{0});
      // Once notifications are granted, the "irY" row is removed.
      assertNull(row("irY"));

      row("irn").performClick();
      AppDriver.idle();
      AlertDialog picker = dialog(s);
      ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(5);
      press(picker, DialogInterface.BUTTON_POSITIVE);
      // "irn" is read with a default of 3, so a missing value would fail the assertion against 5.
      assertEquals(5, SettingsStore.getStore(d.activity, SettingsStore.STORE).prefs().getInt("irn", 3));
      assertTrue(row("irn").getText().toString().endsWith(d.activity.getString(R.string.intruder_attempts_summary, 5)));

      // the e-mail row is unlocked by the rewarded video, then picks an account address
      row("ire").performClick();
      AppDriver.idle();
      // Before the unlock, the e-mail row opens the rewarded ad dialog instead of the account
      // picker.
      assertTrue(shown(s) instanceof RewardedAdDialogFragment);
      press(dialog(s), DialogInterface.BUTTON_POSITIVE);
      d.resume();
      assertEquals("Feature unlocked. Please try again.", ShadowToast.getTextOfLatestToast());
      row("ire").performClick();
      AppDriver.idle();
      // After the unlock, the same row shows EmailPickerErrorDialog first; its positive button
      // then starts the system account chooser.
      assertTrue(shown(s) instanceof IntruderSettingsFragment.EmailPickerErrorDialog);
      press(dialog(s), DialogInterface.BUTTON_POSITIVE);
      Intent chooser = shadowOf(d.activity).getNextStartedActivityForResult().intent;
      assertTrue(chooser.getComponent().getClassName().endsWith("ChooseTypeAndAccountActivity"));
      // The chooser's result carries the account name, which is stored under "ea".
      s.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));
      assertEquals("me@example.com", SettingsStore.getString(d.activity, "ea", null));
      Spanned linked = (Spanned) row("ire").getText();
      ClickableSpan[] spans = linked.getSpans(0, linked.length(), ClickableSpan.class);
      // The last clickable span in the e-mail row's text opens a dialog whose message names the
      // saved address; confirming it clears "ea".
      spans[spans.length - 1].onClick(row("ire"));
      AppDriver.idle();
      assertTrue(((TextView) dialog(s).findViewById(android.R.id.message)).getText().toString().contains("me@example.com"));
      press(dialog(s), DialogInterface.BUTTON_POSITIVE);
      assertNull(SettingsStore.getString(d.activity, "ea", null));
      assertTrue(row("ire").getText().toString().startsWith(d.activity.getString(R.string.intruder_email)));

      // The "gb" row turns capture off ("ir" becomes false) and returns to the intro.
      row("gb").performClick();
      assertTrue(d.top() instanceof PermissionFragment);
      assertFalse(SettingsStore.getBoolean(d.activity, "ir", true));
   }

   static View find(View v, Class<?> type) {
      // Depth-first search that returns the first view of the given type, or null.
      if (type.isInstance(v)) return v;
      if (v instanceof android.view.ViewGroup) {
         for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View r = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (r != null) return r;
         }
      }
      return null;
   }

   @Test public void photosAreListedNewestFirstViewedSelectedAndDeleted() throws Exception {
      captureOn();
      List<String> p = photos(4);
      IntruderPhotosFragment pf = grid();
      // Grid order is newest first: p3, p2, p1, p0.
      assertEquals(Arrays.asList(p.get(3), p.get(2), p.get(1), p.get(0)), pf.getPhotoAdapter().paths);
      cell(pf, 1).performClick();
      Fragment viewer = d.top();
      assertTrue(viewer instanceof IntruderPhotosPlainFragment);
      // The viewer gets the tapped position in "i": cell 1 holds p2.
      assertEquals(1, viewer.requireArguments().getInt("i"));
      d.activity.onBackPressed();
      pf = (IntruderPhotosFragment) d.top();
      // A long press starts selection with that cell selected; later taps toggle cells instead of
      // opening the viewer.
      cell(pf, 0).performLongClick();
      AppDriver.idle();
      assertEquals("1/4", title(pf));
      cell(pf, 2).performClick();
      AppDriver.idle();
      assertEquals("2/4", title(pf));
      menu(pf, R.string.delete);
      // Cells 0 and 2 are p3 and p1, and those two paths are handed to the media scanner for the
      // delete.
      assertEquals(new HashSet<>(Arrays.asList(p.get(3), p.get(1))), ShadowMediaScannerConnection.getSavedPaths());
      // the system's delete request removes the scanned files and answers with request code 30
      new File(p.get(3)).delete();
      new File(p.get(1)).delete();
      pf.onActivityResult(30, Activity.RESULT_OK, null);
      assertNull(pf.actionMode);
      assertEquals(Arrays.asList(p.get(2), p.get(0)), pf.getPhotoAdapter().paths);
      assertEquals(2, pf.recyclerView.getAdapter().getItemCount());
   }

   @Test public void launchShowsTheSettingsOnlyWithCaptureAskedCameraGrantedAndAPassword() {
      d = new AppDriver();
      // Each pass breaks one condition: 0 leaves capture off, 1 denies the camera, 2 removes the
      // password. Pass 3 keeps all three, and only that pass shows the settings.
      for (int missing = 0; missing < 4; missing++) {
         set("ir", missing != 0);
         if (missing == 1) shadowOf(AppDriver.app()).denyPermissions(CAMERA); else shadowOf(AppDriver.app()).grantPermissions(CAMERA);
         password(missing != 2);
         IntruderUtils.launch(d.activity);
         assertEquals("missing " + missing, missing == 3, d.top() instanceof IntruderSettingsFragment);
         assertEquals(missing != 3, d.top() instanceof PermissionFragment);
      }
      // the settings swap themselves for the intro once the camera is taken away
      shadowOf(AppDriver.app()).denyPermissions(CAMERA);
      // Resuming with the camera denied makes the settings screen swap itself back to the intro.
      d.resume();
      assertTrue(d.top() instanceof PermissionFragment);
   }

   @Test public void enableWithTheCameraShowsTheSettingsOrWithoutAPasswordTheRationaleLeadingToTheLockSetUp() {
      shadowOf(AppDriver.app()).grantPermissions(CAMERA);
      PermissionFragment intro = (PermissionFragment) open();
      // With the camera granted and a password set, enable goes straight to the settings.
      intro.getView().findViewById(R.id.main_button).performClick();
      assertTrue(d.top() instanceof IntruderSettingsFragment);

      password(false);
      // "gb" turns capture off, which brings back the intro.
      d.top().getView().findViewWithTag("gb").performClick();
      shadowOf(AppDriver.app()).denyPermissions(NOTIFY);
      // With notifications denied, enable asks for both permissions again.
      d.top().getView().findViewById(R.id.main_button).performClick();
      assertArrayEquals(new String[]{CAMERA, NOTIFY}, shadowOf(d.activity).getLastRequestedPermission().requestedPermissions);
      shadowOf(AppDriver.app()).grantPermissions(NOTIFY);
      // With both permissions granted but no password, enable shows a rationale dialog instead of
      // the settings.
      d.top().getView().findViewById(R.id.main_button).performClick();
      Dialog rationale = ShadowDialog.getLatestDialog();
      assertTrue(rationale.isShowing());
      press(rationale, DialogInterface.BUTTON_POSITIVE);
      assertTrue(d.top() instanceof GestureSetupFragment);
      // Confirming the rationale opens gesture set-up with the argument "sc" set to 11.
      assertEquals(11, d.top().requireArguments().getInt("sc"));
   }

   @Test public void permissionAnswerOpensTheAppSettingsWhenDeniedForGoodAndTheRationaleWhenGrantedWithoutAPassword() {
      password(false);
      PermissionFragment intro = (PermissionFragment) open();
      shadowOf(AppDriver.app().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
      // A denial (-1) while a rationale may still be shown leaves the screen as it is: no activity
      // is started and no dialog is shown.
      intro.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{-1});
      assertNull(shadowOf(d.activity).getNextStartedActivity());
      assertNull(ShadowDialog.getLatestDialog());

      shadowOf(AppDriver.app().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
      // A denial with no rationale left is treated as final and opens the app's details page in
      // system settings.
      intro.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{-1});
      Intent settings = shadowOf(d.activity).getNextStartedActivity();
      assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
      assertEquals("package:" + d.activity.getPackageName(), settings.getDataString());

      shadowOf(AppDriver.app()).grantPermissions(CAMERA);
      // A grant without a password shows the rationale dialog.
      intro.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{0});
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
   }

   @Test public void longPressSelectsTapTogglesAndTheMenuSelectsAllOrNone() throws Exception {
      captureOn();
      photos(3);
      IntruderPhotosFragment pf = grid();
      cell(pf, 1).performLongClick();
      AppDriver.idle();
      // selectedFlags has one entry per photo, in grid order.
      assertEquals(Arrays.asList(false, true, false), pf.selectedFlags);
      cell(pf, 1).performClick();
      AppDriver.idle();
      // Tapping the only selected cell clears it, but selection mode stays open with "0/3".
      assertEquals("0/3", title(pf));
      menu(pf, R.string.select_all);
      assertEquals("3/3", title(pf));
      menu(pf, R.string.clear_selection);
      assertEquals(Arrays.asList(false, false, false), pf.selectedFlags);
      pf.actionMode.finish();
      // Finishing the action mode drops the flag list entirely, not just clears it.
      assertNull(pf.selectedFlags);
   }

   @Test public void confirmDeletesOnlyTheSelectedPhotosAndTheLastDeleteShowsTheEmptyView() throws Exception {
      captureOn();
      List<String> p = photos(2);
      IntruderPhotosFragment pf = grid();
      // The loop runs twice. Each time cell 0 is the newest remaining photo: p1 on the first pass,
      // then p0. So left is both the index of the deleted file and the number of photos that
      // remain.
      for (int left = 1; left >= 0; left--) {
         cell(pf, 0).performLongClick();
         AppDriver.idle();
         IntruderPhotosFragment.ConfirmDialogFragment confirm = new IntruderPhotosFragment.ConfirmDialogFragment();
         // The confirm dialog is shown directly on the grid's child fragment manager, so its
         // positive button acts on the current selection.
         confirm.show(pf.getChildFragmentManager(), null);
         AppDriver.idle();
         press(confirm.getDialog(), DialogInterface.BUTTON_POSITIVE);
         assertNull(pf.actionMode);
         assertFalse(new File(p.get(left)).exists());
         assertEquals(left, pf.recyclerView.getAdapter().getItemCount());
      }
      // After the last delete, the empty view replaces the grid.
      assertEquals(View.VISIBLE, pf.emptyView.getVisibility());
      assertEquals(View.GONE, pf.recyclerView.getVisibility());
   }
}
