/*
 * Opens a RingtonePickerFragment for one of three sound settings, chosen by kind: 0 writes "rl", 1
 * writes "ru", and any other value writes "re". The picker's arguments carry the clicked row's
 * text as the title, the current value and the setting key. Kinds 0 and 1 also pass, as "d", the
 * first existing system Lock.ogg or Unlock.ogg file.
 */
package app.clock.settings;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import common.SettingsStore;
import app.ui.AppCallbacks;

import app.util.ScreenUtils;

import java.io.File;

import raldezo.core.R;

public final class SoundClickListener implements View.OnClickListener
{
	public final int kind;
	public final SoundSettingsFragment fragment;

	public SoundClickListener(SoundSettingsFragment fragment, int kind)
	{
		this.kind = kind;
		
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		String candidate = null;
		Fragment attachedFragment = fragment;

		switch (kind)
		{
			default:
				// When "re" is unset it falls back to the other_sound_default string. No "d" is
				// passed, so the picker shows no default row.
				new AppCallbacks(attachedFragment.requireActivity()).showFragment(false, new RingtonePickerFragment(), "t", ((TextView)view).getText(), "v", SettingsStore.getString(view.getContext(), "re", view.getContext().getString(R.string.other_sound_default)), "k", "re");

				return;
			case 1:
			{
				String unlockSource = "";

				String[] unlockPaths = {"/system/media/audio/ui/Unlock.ogg", "/product/media/audio/ui/Unlock.ogg"};

				// The system path is tried before the product path. If neither file exists,
				// unlockSource stays empty and loadOptions adds no default row.
				for (int i = 0; i < 2; i++)
				{
					String path = unlockPaths[i];

					if ((new File(path)).exists())
					{
						unlockSource = path;
						break;
					}
				}

				new AppCallbacks(attachedFragment.requireActivity()).showFragment(false, new RingtonePickerFragment(), "t", ((TextView)view).getText(), "v", ScreenUtils.unlockSound(view.getContext()), "d", unlockSource, "k", "ru");

				return;
			}

			case 0:

				candidate = ScreenUtils.lockSound(view.getContext());

				String defaultSource = "";

				String[] paths = {"/system/media/audio/ui/Lock.ogg", "/product/media/audio/ui/Lock.ogg"};

				// The same lookup as for unlock, over the Lock.ogg paths; an empty result means no
				// default row.
				for (int i = 0; i < 2; i++)
				{
					String path = paths[i];

					if ((new File(path)).exists())
					{
						defaultSource = path;
						break;
					}
				}

				new AppCallbacks(attachedFragment.requireActivity()).showFragment(false, new RingtonePickerFragment(), "t", ((TextView)view).getText(), "v", candidate
, "d", defaultSource, "k", "rl");

				return;
		}
	}
}
