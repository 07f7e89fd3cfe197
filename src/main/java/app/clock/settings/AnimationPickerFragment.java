/*
 * Lets the user pick an animation from a JSON asset and previews the chosen one over the screen.
 * loadOptions turns each key and value of the asset's top-level object into an OptionEntry, in the
 * order the object yields its keys. The choice is read from and written to the "ua" setting. After
 * the base class records a click in currentSelection, previewItem builds an animator for that key
 * on a new container, fills the container with an ImageView through LockerApp.showWallpaper and
 * adds it as an overlay window. When the animation ends, onAnimationEnd hides the view the
 * animator targets.
 */
package app.clock.settings;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import common.SettingsStore;
import util.FileUtils;
import app.util2.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import raldezo.core.LockerApp;
import raldezo.core.R;

public class AnimationPickerFragment extends BasePickerFragment implements View.OnClickListener, Animator.AnimatorListener
{
	
	@Override
	public final ArrayList loadOptions(Context context)
	{
		try
		{
			String value = FileUtils.readString(context.getAssets().open("16040000"));
			
			// An empty asset yields null rather than an empty list, and so does a JSON object with
			// no keys.
			if (!TextUtils.isEmpty(value))
			{
				JSONObject json = new JSONObject(value);
				
				int length = json.length();
				
				if (length != 0)
				{
					ArrayList list = new ArrayList(length);
					
					Iterator iterator = json.keys();
					
					while (iterator.hasNext())
					{
						String key = (String)iterator.next();
						
						String name = json.getString(key);
						
						list.add(new OptionEntry(key, name));
					}
					
					return list;
				}
			}
			
			return null;
		}
		catch (IOException | JSONException exception)
		{
			exception.printStackTrace();
			
			// A read or parse failure is rethrown unchecked, so a malformed asset stops the caller
			// instead of showing an empty picker.
			throw new RuntimeException(exception);
		}
	}
	
	@Override
	public final CharSequence getTitle()
	{
		return getResources().getText(R.string.animation);
	}
	
	@Override
	public final String getCurrentValue()
	{
		// Returns an empty string when nothing is stored, so getInitialPosition falls back to row
		// 0 unless some option has an empty key.
		return SettingsStore.getString(requireActivity(), "ua", "");
	}
	
	@Override
	public final void previewItem(Context context)
	{
		ViewGroup container = new FrameLayout(context);
		
		// If no animator exists for the selected key, nothing is added to the window manager and
		// the method returns.
		Animator animator = Logger.createAnimatorByName(currentSelection, container);
		
		if (animator == null)
		{
			return;
		}
		
		ImageView view = new ImageView(context);
		
		LockerApp.from(view.getContext()).showWallpaper(view, null, 0);
		
		container.addView(view);
		
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).addView(container, FileUtils.overlayParams(context));
		
		// onAnimationEnd removes the overlay window again; the start is posted 500 ms later on the
		// calling thread's looper.
		animator.addListener(this);
		
		(new Handler()).postDelayed(animator::start, 500L);
	}
	
	@Override
	public final void saveValue(String value)
	{
		SettingsStore.putString(requireActivity(), SettingsStore.STORE, "ua", value);

	}
	
	@Override
	public final void onAnimationCancel(Animator animator)
	{ }
	
	@Override
	public final void onAnimationEnd(Animator animator)
	{
		View target = (View)((ObjectAnimator)animator).getTarget();
		
		if (target != null)
		{
			// A null target leaves nothing to hide.
			FileUtils.setOverlayVisible(target, false);
		}
	}
	
	@Override
	public final void onAnimationRepeat(Animator animator)
	{ }
	
	@Override
	public final void onAnimationStart(Animator animator)
	{ }
	
}
