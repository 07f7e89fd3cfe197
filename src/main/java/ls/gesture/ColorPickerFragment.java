/*
 * Shows a color picker seeded from the "c" argument. Tapping the main button saves the picked
 * color under "ys" and closes the screen through AdHooks.closeScreen. As a native ad host, it lets
 * the renderer inflate into a given group, routes replacement and removal through AdHooks, and
 * places the attached ad view below the main button.
 */
package ls.gesture;

import common.SettingsStore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import ads.ui.AdHooks;

import ads.ui.AdHost;
import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;

import support.ViewUtils;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import lanroro.base.ColorPicker;

/**
 * Color picker screen that also hosts a native ad. Every ad callback delegates to AdHooks.
 */
public class ColorPickerFragment extends Fragment implements NativeAdHost, AdHost {
   public ColorPickerFragment() {
   }

   @Override
   public final boolean showNativeAd(NativeAdRenderer renderer, ViewGroup group) {
      // The true flag is passed to the renderer's inflateInto, and returning true reports the ad
      // as shown.
      renderer.inflateInto(this, group, true);
      return true;
   }

   @Override
   public final boolean updateNativeAd(NativeAdRenderer renderer, ViewGroup group) {
      AdHooks.replaceAdView(this, renderer, group);
      return true;
   }

   @Override
   public final NativeAdRenderer getNativeAd() {
      return AdHooks.getNativeAd(this);
   }

   @Override
   public final JSONObject getAdMetadata() {
      // Key/value pairs handed to the ad layer, including the picker view id.
      return SettingsStore.jsonOf("p", R.id.color_picker, "l", "Cc3", "cv", 1);
   }

   @Override
   public final void onHostViewDestroyed(Fragment fragment, NativeAdRenderer renderer) {
      AdHooks.removeAdView(fragment, renderer);
   }

   @Override
   public final void onViewAttached(View view) {
      // The cast assumes the ad view sits directly in a ConstraintLayout; the top margin copies
      // the parent's bottom padding.
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)view.getLayoutParams();
      layoutParams.topToBottom = R.id.main_button;
      layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
      layoutParams.topMargin = ((ConstraintLayout)view.getParent()).getPaddingBottom();
      view.setLayoutParams(layoutParams);
   }

   @Override
   public final void onHostAttached(Fragment fragment) {
      AdHooks.closeScreen(this, fragment);
   }

   @Override
   public final void onHostResume() {
      AdHooks.prepareInterstitial();
   }

   @Override
   public final void onHostResult(AppCompatActivity activity) {
      AdHooks.showReadyInterstitial(activity);
   }

   @Override
   public final void onContentViewCreated(View view) {
      AdHooks.showNewestAd(this, view);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      // The "t" argument supplies the title, and the picker layout is inflated inside the shared
      // base layout.
      return ViewUtils.inflate(this, inflater, group, R.layout.fragment_base, R.layout.fragment_color_picker, this.getArguments().get("t"), null);
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      ColorPicker picker = view.findViewById(R.id.color_picker);
      // "c" must be present as an Integer; a missing value unboxes null and throws.
      picker.setColor((Integer)this.getArguments().get("c"));
      view.findViewById(R.id.main_button).setOnClickListener(v -> {
         // "ys" is the key SettingsListFragment reads to draw its color swatch.
         SettingsStore.putValue(v.getContext(), SettingsStore.STORE, "ys", picker.getColor());
         AdHooks.closeScreen(this, this);
      });
   }
}
