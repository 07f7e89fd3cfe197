/*
 * Smoke test that launches AppActivity with no preset state, checks that the first screen is a
 * PermissionStepFragment, and records what a user would see: the fragment's class name, each
 * visible non-empty text, and a PNG of the whole window drawn in native graphics mode.
 */
package ls.gesture;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.clock.settings.PermissionStepFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as a user opens it on a fresh install; prints the shown screen and saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

   @Test
   public void freshInstallShowsTheIntroStep() throws Exception {
      ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
      // With no arguments this runs only tasks already due, without advancing the clock.
      ShadowLooper.idleMainLooper();
      AppActivity activity = controller.get();
      Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
      assertTrue(shown instanceof PermissionStepFragment);
      System.out.println("Shown: " + shown.getClass().getName());
      View root = activity.getWindow().getDecorView();
      printTexts(root);
      // Sized from the decor view's laid-out width and height; a zero size would make createBitmap
      // throw.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      // Relative to the working directory; FileOutputStream throws FileNotFoundException if the
      // target folder is absent.
      File png = new File("target/start.png");
      try (FileOutputStream out = new FileOutputStream(png)) {
         // PNG is lossless, so the quality value has no effect.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Window saved to " + png.getAbsolutePath());
   }

   /**
    * Prints texts depth-first, indented by two spaces, skipping whole subtrees that are not
    * VISIBLE, the same walk AppDriver uses to find rows.
    */
   static void printTexts(View view) {
      if (view.getVisibility() != View.VISIBLE) {
         return;
      }
      if (view instanceof TextView && ((TextView)view).getText().length() > 0) {
         System.out.println("  " + ((TextView)view).getText());
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
            printTexts(((ViewGroup)view).getChildAt(i));
         }
      }
   }
}
