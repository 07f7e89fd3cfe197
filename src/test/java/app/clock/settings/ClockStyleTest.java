/*
 * Robolectric tests of the clock style editor. Opening it shows the options dialog of the time
 * part, and its size panel changes the time view's text size in pixels by step buttons or a typed
 * value. Leaving the screen after an edit asks whether to save. The positive answer writes the
 * style as JSON and returns home, and the negative one returns without writing. One test checks
 * that equal font entries of each kind are one element of a HashSet.
 */
package app.clock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import app.shell.ui.JsonFontSpec;
import app.shell.ui.SystemFontFile;

import ls.gesture.AppDriver;
import ls.gesture.R;
import ls.gesture.SettingsListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the clock style editor, opened from the settings home with the lock on. */
@RunWith(RobolectricTestRunner.class)
public class ClockStyleTest {

   /**
    * The style is kept as JSON in a fixed file of the files dir; whether the file exists shows
    * whether anything was saved.
    */
   static File saved(AppDriver d) {
      return new File(d.activity.getFilesDir(), "10566930");
   }

   /** Opens the clock style screen from the home; its first layout opens the time part's options. */
   static ClockStyleFragment open(AppDriver d) {
      d.click(R.string.settings_clock_style);
      ClockStyleFragment f = (ClockStyleFragment) d.top();
      assertTrue(dialog(f) instanceof ClockStyleFragment.ClockOptionsDialog);
      return f;
   }

   /** The last dialog shown on the clock style screen, or null. */
   static DialogFragment dialog(Fragment f) {
      DialogFragment shown = null;
      for (Fragment child : f.getChildFragmentManager().getFragments()) {
         if (child instanceof DialogFragment) {
            shown = (DialogFragment) child;
         }
      }
      return shown;
   }

   static TextView time(ClockStyleFragment f) {
      return f.getView().findViewById(R.id.clock_time);
   }

   /** Opens the size panel of the time part from its options panel. */
   static Dialog sizePanel(AppDriver d, ClockStyleFragment f) {
      dialog(f).getDialog().findViewById(R.id.clock_size).performClick();
      AppDriver.idle();
      assertTrue(dialog(f) instanceof ClockStyleFragment.TextSizeDialog);
      return dialog(f).getDialog();
   }

   /** Back closes the size panel (the options panel comes again), Done closes that; then back on the
    * screen: the reset dialog asks and the given button answers it. */
   static void backAndAnswer(AppDriver d, ClockStyleFragment f, int button) {
      // Back on the size panel brings the options panel again, and its button1 (Done) closes it.
      // Back on the screen then opens the reset dialog, because the size was edited.
      dialog(f).getDialog().onBackPressed();
      AppDriver.idle();
      dialog(f).getDialog().findViewById(android.R.id.button1).performClick();
      AppDriver.idle();
      assertNull(dialog(f));
      d.activity.onBackPressed();
      AppDriver.idle();
      ((AlertDialog) dialog(f).getDialog()).getButton(button).performClick();
      AppDriver.idle();
   }

   @Test
   public void aLargerTimeIsSavedOnBackAndShownAgain() throws Exception {
      AppDriver.preset(true, null, null);
      AppDriver d = new AppDriver();
      ClockStyleFragment f = open(d);
      float size = time(f).getTextSize();
      Dialog panel = sizePanel(d, f);
      panel.findViewById(R.id.step_up).performClick();
      // One step up adds 1 px, and the field shows the new size rounded.
      assertEquals(size + 1, time(f).getTextSize(), 0.01f);
      assertEquals(String.valueOf(Math.round(size + 1)), ((EditText) panel.findViewById(R.id.text_size)).getText().toString());

      backAndAnswer(d, f, Dialog.BUTTON_POSITIVE);
      assertTrue(d.top() instanceof SettingsListFragment);
      JSONObject style = new JSONObject(new String(Files.readAllBytes(saved(d).toPath())));
      // "ts" holds the time's text size in pixels.
      assertEquals(size + 1, style.getDouble("ts"), 0.01);
      // Opening the screen again reads the saved file, so the larger size comes back.
      assertEquals(size + 1, time(open(d)).getTextSize(), 0.01f);
   }

   @Test
   public void textSizeStaysWithin1And9999Px() {
      AppDriver.preset(true, null, null);
      AppDriver d = new AppDriver();
      ClockStyleFragment f = open(d);
      Dialog panel = sizePanel(d, f);
      EditText field = panel.findViewById(R.id.text_size);
      // A typed size is floored at 1 px; a step below 1 is skipped.
      field.setText("0");
      field.onEditorAction(EditorInfo.IME_ACTION_DONE);
      assertEquals(1f, time(f).getTextSize(), 0f);
      panel.findViewById(R.id.step_down).performClick();
      assertEquals(1f, time(f).getTextSize(), 0f);
      // The field keeps the typed "0"; the floor applies to the view only.
      assertEquals("0", field.getText().toString());
      // A step past 9999 px is skipped.
      field.setText("9999");
      field.onEditorAction(EditorInfo.IME_ACTION_DONE);
      panel.findViewById(R.id.step_up).performClick();
      assertEquals(9999f, time(f).getTextSize(), 0f);
      panel.findViewById(R.id.step_down).performClick();
      // The skipped step up leaves 9999, and a step down still works from there.
      assertEquals(9998f, time(f).getTextSize(), 0f);
   }

   @Test
   public void equalFontEntriesAreOneInAHashSet() throws Exception {
      String spec = "{\"f\":\"Roboto-Regular.ttf\",\"w\":700,\"s\":0}";
      // Two SystemFontFile objects with the same name are equal, and so are two JsonFontSpec
      // objects from the same JSON. The set therefore keeps one of each kind, two in all.
      assertEquals(2, new HashSet<>(Arrays.asList(new SystemFontFile("Roboto-Regular.ttf"),
            new SystemFontFile("Roboto-Regular.ttf"), new JsonFontSpec(new JSONObject(spec)),
            new JsonFontSpec(new JSONObject(spec)))).size());
   }

   @Test
   public void discardLeavesWithoutSavingAndNoEditLeavesWithoutAsking() {
      AppDriver.preset(true, null, null);
      AppDriver d = new AppDriver();
      ClockStyleFragment f = open(d);
      float size = time(f).getTextSize();
      sizePanel(d, f).findViewById(R.id.step_up).performClick();
      backAndAnswer(d, f, Dialog.BUTTON_NEGATIVE);
      assertTrue(d.top() instanceof SettingsListFragment);
      // Discarding writes no style file.
      assertFalse(saved(d).exists());

      f = open(d);
      // The reopened screen shows the original size, since nothing was saved.
      assertEquals(size, time(f).getTextSize(), 0.01f);
      dialog(f).getDialog().findViewById(android.R.id.button1).performClick();
      AppDriver.idle();
      d.activity.onBackPressed();
      // Without an edit, back leaves at once with no reset dialog.
      assertTrue(d.top() instanceof SettingsListFragment);
   }
}
