/*
 * Runs the wallpaper search screens in Robolectric against a PhotoApiServer that serves PNG files
 * written to a temporary folder. serve writes the images and starts and installs the server, and
 * tearDown stops it. search submits a query straight to SearchHomeFragment's listener, and loaded
 * polls until the results fragment's loadTask is cleared. decodedWidth forces a
 * SubsamplingScaleImageView to decode so the source width can be checked against the 90-pixel
 * files. The tests cover paging, the request URL, detail and imported previews, the empty view and
 * the failed view with retry.
 */
package app.wallpapers.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import ads.ui.AdAdapter;

import api.PhotoApi;
import api.PhotoApiServer;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import ls.gesture.AppDriver;
import ls.gesture.R;

import model.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 13: wallpaper search against the local photo server stand-in, result pages and previews. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSearchTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();
   PhotoApiServer server;

   @Before
   public void setUp() {
      Robolectric.setupContentProvider(PicassoProvider.class, "ls.gesture.com.squareup.picasso");
      AppDriver.preset(true, null, null);
   }

   @After
   public void tearDown() {
      if (server != null) {
         server.stop();
      }
   }

   /** Serves the given number of 90x160 PNGs named prefix-N.png (and a lake.png) on the given port. */
   File serve(int port, String prefix, int count) throws IOException {
      for (int i = 0; i < count; i++) {
         image(prefix + "-" + i + ".png");
      }
      // lake.png is always added, so count + 1 files are served; for example, serve(0, "sky", 29)
      // serves exactly 30.
      File lake = image("lake.png");
      // Port 0 is passed here, and the port in use is read back later from PhotoApi.baseUrl().
      server = new PhotoApiServer(port, Collections.singletonList(folder.getRoot())).start().install();
      return lake;
   }

   File image(String name) throws IOException {
      File file = new File(folder.getRoot(), name);
      try (FileOutputStream out = new FileOutputStream(file)) {
         Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      return file;
   }

   /** Waits for the running page load to deliver its result. */
   static SearchResultsFragment loaded(AppDriver d) throws InterruptedException {
      SearchResultsFragment f = (SearchResultsFragment) d.top();
      // Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper so the load's
      // result is delivered.
      for (int i = 0; i < 100 && f.loadTask != null; i++) {
         Thread.sleep(50);
         AppDriver.idle();
      }
      // Fails the test if the load is still running after the polling limit.
      assertNull(f.loadTask);
      return f;
   }

   /** Opens the wallpaper row and submits the query to the search box's listener. */
   static SearchResultsFragment search(AppDriver d, String query) throws InterruptedException {
      d.click(R.string.settings_wallpapers);
      ((SearchHomeFragment) d.top()).onQueryTextSubmit(query);
      return loaded(d);
   }

   /** Lays the zoomable view out and draws it until its image is decoded; returns its width. */
   static int decodedWidth(SubsamplingScaleImageView view) throws InterruptedException {
      view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
      view.layout(0, 0, 320, 470);
      Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
      // Drawing is repeated because decoding runs off the main thread and completes across several
      // passes; getSWidth is the source image width, not the view's width.
      for (int i = 0; i < 100 && !view.isImageLoaded(); i++) {
         view.draw(canvas);
         Thread.sleep(50);
         AppDriver.idle();
      }
      return view.getSWidth();
   }

   @Test
   public void searchShowsPagesAndOpensPhotoAndImportedImage() throws Exception {
      File lake = serve(0, "nature", 40);
      AppDriver d = new AppDriver();
      SearchResultsFragment f = search(d, " nature ");
      // The padded query still matches the 40 "nature" files but not lake.png; the first page
      // holds 30 of them.
      assertEquals(30, f.results.items.size());
      // 30 photos and the loading row; the grid (an AdFragment) adds its one ad row after the first row.
      assertEquals(31, ((AdAdapter) f.recyclerView.getAdapter()).wrapped.getItemCount());
      assertEquals(AdAdapter.AD_VIEW_TYPE, f.recyclerView.getAdapter().getItemViewType(3));
      // Scrolling to the end loads page 2, the last.
      f.recyclerView.scrollToPosition(30);
      AppDriver.idle();
      loaded(d);
      assertEquals(40, f.results.items.size());
      assertTrue(f.results.complete);

      f.recyclerView.scrollToPosition(0);
      AppDriver.idle();
      f.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
      PhotoDetailFragment detail = (PhotoDetailFragment) d.top();
      assertEquals(((Photo) f.results.items.get(0)).id, detail.photo.id);
      // The detail view's first child is the zoomable image; a width of 90 shows the served file
      // itself was decoded.
      assertEquals(90, decodedWidth((SubsamplingScaleImageView) ((android.view.ViewGroup) detail.getView()).getChildAt(0)));

      // Two pops return from the detail screen, through the results, to the search home.
      d.activity.getSupportFragmentManager().popBackStackImmediate();
      d.activity.getSupportFragmentManager().popBackStackImmediate();
      assertTrue(d.top() instanceof SearchHomeFragment);
      d.view(R.id.main_button).performClick();
      ShadowActivity.IntentForResult pick = shadowOf(d.activity).getNextStartedActivityForResult();
      assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
      // Returns lake.png as the picked content, which opens ImportFragment with the uri in "v".
      shadowOf(d.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(lake)));
      ImportFragment imported = (ImportFragment) d.top();
      assertEquals(Uri.fromFile(lake).toString(), imported.getArguments().getString("v"));
      assertEquals(90, decodedWidth((SubsamplingScaleImageView) imported.getView()));
   }

   @Test
   public void searchUrlHasQueryAndPortraitOnlyForGivenText() throws Exception {
      serve(0, "nature", 2);
      AppDriver d = new AppDriver();
      SearchResultsFragment all = search(d, "  ");
      // A blank query leaves out both query and orientation; the 3 items are the 2 "nature" files
      // plus lake.png.
      assertEquals(PhotoApi.baseUrl() + "/search/photos?page=1&per_page=30", all.results.nextUrl);
      assertEquals(3, all.results.items.size());
      d.activity.getSupportFragmentManager().popBackStackImmediate();
      d.activity.getSupportFragmentManager().popBackStackImmediate();
      SearchResultsFragment lakes = search(d, "lake");
      // With text, the query and orientation=portrait are appended, and only lake.png matches.
      assertEquals(PhotoApi.baseUrl() + "/search/photos?page=1&per_page=30&query=lake&orientation=portrait", lakes.results.nextUrl);
      assertEquals(1, lakes.results.items.size());
   }

   @Test
   public void pagingStopsAtTheLastPageAndNoMatchShowsTheEmptyView() throws Exception {
      serve(0, "sky", 29);
      AppDriver d = new AppDriver();
      SearchResultsFragment f = search(d, "");
      // 30 photos fill the one and last page: no loading row, and the end of the grid asks for nothing.
      assertEquals(30, f.results.items.size());
      assertTrue(f.results.complete);
      // Without a loading row, the wrapped adapter holds only the 30 photos.
      assertEquals(30, ((AdAdapter) f.recyclerView.getAdapter()).wrapped.getItemCount());
      assertFalse(f.isLoadPending());
      f.recyclerView.scrollToPosition(29);
      AppDriver.idle();
      assertNull(f.loadTask);

      d.activity.getSupportFragmentManager().popBackStackImmediate();
      d.activity.getSupportFragmentManager().popBackStackImmediate();
      // "desert" matches no file, so the empty view is shown.
      f = search(d, "desert");
      assertTrue(f.results.complete);
      TextView empty = f.getView().findViewById(android.R.id.empty);
      assertEquals(View.VISIBLE, empty.getVisibility());
      assertEquals(d.activity.getString(2131820910), empty.getText().toString());
   }

   @Test
   public void aFailedLoadShowsTheFailedViewWhoseTapRetries() throws Exception {
      serve(0, "nature", 2);
      // Keeps everything after the last colon of the base URL, which is the port, so the server
      // can be restarted at the same address.
      int port = Integer.parseInt(PhotoApi.baseUrl().replaceAll(".*:", ""));
      server.stop();
      // Cleared so tearDown does not stop the same server a second time.
      server = null;
      AppDriver d = new AppDriver();
      SearchResultsFragment f = search(d, "nature");
      TextView failed = f.getView().findViewById(android.R.id.empty);
      assertEquals(View.VISIBLE, failed.getVisibility());
      assertEquals(d.activity.getString(R.string.wallpaper_load_failed), failed.getText().toString());
      assertTrue(f.results.items.isEmpty());

      // Restarts the server on the same port before the tap on the failed view retries the load.
      server = new PhotoApiServer(port, Collections.singletonList(folder.getRoot())).start().install();
      failed.performClick();
      loaded(d);
      assertEquals(2, f.results.items.size());
      // A successful retry hides the failed view.
      assertEquals(View.GONE, failed.getVisibility());
   }
}
