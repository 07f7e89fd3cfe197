/*
 * Builds the settings list in code each time the view is created. A vertical LinearLayout gets
 * rows from ScreenUtils.addRow, each click routed to an ActionClickListener with an action number,
 * and the layout is then added to the android.R.id.list container. Which rows appear depends on
 * state: gesture rows, PIN change or set-up, remote config "tp", and a front camera. It also hosts
 * native ads like ColorPickerFragment, but leaves the attached ad view's layout alone.
 */
package ls.gesture;

import common.SettingsStore;

import matcher.GestureHelper;

import app.intruder.IntruderStore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.clock.settings.NavigationFragment;

import app.shell.ui.ActionClickListener;

import app.util.AppUtils;

import ads.ui.AdHooks;
import app.util.ScreenUtils;

import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;

import org.json.JSONObject;

public class SettingsListFragment extends NavigationFragment implements NativeAdHost {
   public SettingsListFragment() {
   }

   @Override
   public final boolean showNativeAd(NativeAdRenderer renderer, ViewGroup group) {
      renderer.inflateInto(this, group, true);
      return true;
   }

   @Override
   public final boolean updateNativeAd(NativeAdRenderer renderer, ViewGroup group) {
      AdHooks.replaceAdView(this, renderer, group);
      return true;
   }

   @Override
   public final JSONObject getAdMetadata() {
      return SettingsStore.jsonOf("v", "a");
   }

   @Override
   public final NativeAdRenderer getNativeAd() {
      return AdHooks.getNativeAd(this);
   }

   @Override
   public final void onHostViewDestroyed(Fragment fragment, NativeAdRenderer renderer) {
      AdHooks.removeAdView(fragment, renderer);
   }

   @Override
   public final void onViewAttached(View view) {
   }

   @Override
   public final void onContentViewCreated(View view) {
      AdHooks.showNewestAd(this, view);
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      Context context = view.getContext();
      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // 80dp of bottom padding with clipping off lets the last rows scroll past the bottom edge
      // instead of being cut at the padding.
      layout.setPadding(0, 0, 0, IntruderStore.dpToPx(context, 80.0F));
      layout.setClipToPadding(false);
      // Actions 4, 5 and 6 change the gesture, set the pattern color and remove the gesture;
      // without it, action 7 sets one up.
      if (GestureHelper.isPinEnabled(view.getContext())) {
         ScreenUtils.addRow("title", R.string.settings_change_gesture, "click", new ActionClickListener(this, 4), "parent", layout, "tag", "a");
         TextView colorItem = ScreenUtils.addRow("title", R.string.settings_pattern_color, "click", new ActionClickListener(this, 5), "parent", layout);
         int defaultColor = IntruderStore.resolveColor(context, R.attr.colorPrimary);
         // Reads "ys", written by ColorPickerFragment, and falls back to the theme's colorPrimary.
         int color = SettingsStore.open(context, SettingsStore.STORE).getPreferences().getInt("ys", defaultColor);
         Context itemContext = colorItem.getContext();
         // Saved color shown as a swatch inside a thin ring
         GradientDrawable ring = new GradientDrawable();
         // An oval ring.
         ring.setShape(GradientDrawable.OVAL);
         ring.setColor(IntruderStore.resolveColor(itemContext, R.attr.colorControlNormal));
         int size = Math.round(IntruderStore.dpToPxFloat(itemContext, 32.0F));
         ring.setSize(size, size);
         GradientDrawable swatch = new GradientDrawable();
         swatch.setShape(GradientDrawable.OVAL);
         swatch.setColor(color);
         LayerDrawable icon = new LayerDrawable(new Drawable[]{ring, swatch});
         int inset = Math.round(IntruderStore.dpToPxFloat(itemContext, 1.0F));
         // Layer 1 is the swatch, inset 1dp on each side, so a 1dp band of the 32dp ring shows
         // around a 30dp swatch.
         icon.setLayerInset(1, inset, inset, inset, inset);
         colorItem.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
         // This row has a tag and class instead of a click listener, so no action number is
         // attached.
         ScreenUtils.addRow("title", R.string.settings_show_trail, "tag", "yc", "class", "S0", "parent", layout);
         ScreenUtils.addRow("title", R.string.settings_remove_gesture, "click", new ActionClickListener(this, 6), "parent", layout);
      } else {
         ScreenUtils.addRow("title", R.string.intro_gesture_button, "click", new ActionClickListener(this, 7), "parent", layout, "tag", "a");
      }

      layout.addView(ScreenUtils.newDivider(layout.getContext()));
      // A stored "mm" string offers action 0 (change PIN); otherwise action 1 sets one up.
      if (SettingsStore.getString(layout.getContext(), "mm", null) != null) {
         ScreenUtils.addRow("title", R.string.settings_change_pin, "click", new ActionClickListener(this, 0), "parent", layout);
      } else {
         ScreenUtils.addRow("title", R.string.intro_pin_button, "click", new ActionClickListener(this, 1), "parent", layout);
      }

      // Example: "tp" missing or "abc" leaves -1 and hides the time password row; "0" or "5" shows
      // it.
      int fallback = -1;
      String value = AppUtils.getRemoteConfigValue("tp");
      int parsed = fallback;
      if (value != null) {
         try {
            parsed = Integer.parseInt(value);
         } catch (NumberFormatException e) {
            parsed = fallback;
         }
      }

      if (parsed >= 0) {
         ScreenUtils.addRow("title", R.string.settings_time_password, "parent", layout, "click", new ActionClickListener(this, 2));
      }

      // The intruder row with action 3 is offered only on devices that report a front camera.
      if (layout.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
         ScreenUtils.addRow("title", R.string.settings_intruder, "click", new ActionClickListener(this, 3), "parent", layout);
      }

      layout.addView(ScreenUtils.newDivider(context));
      // Actions 8 to 11 cover wallpapers, clock style, sounds and unlock animation.
      ScreenUtils.addRow("title", R.string.settings_wallpapers, "click", new ActionClickListener(this, 8), "parent", layout);
      ScreenUtils.addRow("title", R.string.settings_clock_style, "click", new ActionClickListener(this, 9), "parent", layout);
      ScreenUtils.addRow("title", R.string.settings_sounds, "click", new ActionClickListener(this, 10), "parent", layout);
      ScreenUtils.addRow("title", R.string.settings_unlock_animation, "click", new ActionClickListener(this, 11), "parent", layout);
      layout.addView(ScreenUtils.newDivider(layout.getContext()));
      ScreenUtils.addRow("title", R.string.settings_status_bar, "tag", "sb", "class", "S1", "parent", layout);
      ((ViewGroup)view.findViewById(android.R.id.list)).addView(layout);
   }
}
