/*
 * Builds the sounds settings screen: a scroll container with three rows whose clicks open pickers
 * through SoundClickListener, wrapped in the shared base layout. The native-ad callbacks pass
 * their work to AdHooks or to the renderer. getAdMetadata reports a JSON object built from "p",
 * the same value onCreateView puts on the row container as its tag.
 */
package app.clock.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;

import androidx.fragment.app.Fragment;

import common.SettingsStore;
import support.ViewUtils;

import ads.ui.AdHooks;
import app.util.ScreenUtils;

import org.json.JSONObject;

import raldezo.core.R;

public class SoundSettingsFragment extends Fragment implements NativeAdHost
{
	
	@Override
	public final NativeAdRenderer getNativeAd()
	{
		return AdHooks.getNativeAd(this);
	}
	
	@Override
	public final void onViewAttached(View attachedView)
	{ }
	
	@Override
	public final boolean updateNativeAd(NativeAdRenderer adView, ViewGroup container)
	{
		AdHooks.replaceAdView(this, adView, container);
		// Both ad callbacks return true once they have passed the call on, whatever the callee
		// did.
		return true;
	}
	
	@Override
	public final boolean showNativeAd(NativeAdRenderer adView, ViewGroup container)
	{
		adView.inflateInto(this, container, true);
		return true;
	}
	
	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup contentContainer, Bundle savedInstanceState)
	{
		Context context = layoutInflater.getContext();
		
		ViewGroup scrollContainer = ViewUtils.createScrollContainer(context);
		
		// Rows go into the scroll container's first child, not into the scroll container itself.
		View view = scrollContainer.getChildAt(0);
		
		// The number given to each SoundClickListener picks the setting: 0 opens the "rl" picker,
		// 1 opens "ru" and 2 opens "re".
		ScreenUtils.addRow("title", R.string.settings_provider_alarms, "parent", view, "click", new SoundClickListener(this, 0));
		ScreenUtils.addRow("title", R.string.settings_provider_unlock_sounds, "parent", view, "click", new SoundClickListener(this, 1));
		ScreenUtils.addRow("title", R.string.other_sounds, "parent", view, "click", new SoundClickListener(this, 2));
		
		view.setTag("p");
		
		return ViewUtils.wrapContent(this, layoutInflater, contentContainer, R.layout.fragment_base, scrollContainer, R.string.category_sounds, null);
	}
	
	@Override
	public final void onHostViewDestroyed(Fragment attachedFragment, NativeAdRenderer adView)
	{
		AdHooks.removeAdView(attachedFragment, adView);
	}
	
	@Override
	public final void onContentViewCreated(View hostLayout)

	{
		AdHooks.showNewestAd(this, hostLayout);
	}
	
	@Override
	public final JSONObject getAdMetadata()
	{
		return SettingsStore.jsonOf("p", "p");
	}
}
