/*
 * Lists notification sounds for one sound setting and passes each clicked key to a
 * MediaPlayerHolder as a preview. All inputs come from the fragment arguments. "t" is the title,
 * "v" the stored value and "k" the setting key written on save. "d" is an optional default entry,
 * and "n" decides whether an empty-key entry with the none label is offered. loadOptions places
 * those entries first, then adds one row per RingtoneManager notification sound. The holder lives
 * from onViewCreated to onDestroyView.
 */
package app.clock.settings;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import util.FileUtils;
import android.media.MediaPlayer;
import common.SettingsStore;
import app.shell.ui.MediaPlayerHolder;

import java.util.ArrayList;

import raldezo.core.R;

public class RingtonePickerFragment extends BasePickerFragment implements View.OnClickListener
{
	public MediaPlayerHolder previewController;
	
	
	@Override
	public final ArrayList loadOptions(Context context)
	{
		Bundle args = this.getArguments();
		
		ArrayList options = new ArrayList();
		
		// If "n" is absent it counts as true, so the empty-key entry appears unless a caller
		// passes false.
		if (args.getBoolean("n", true))
		{
			options.add(new OptionEntry("", getString(R.string.none)));
		}
		
		String defaultKey = args.getString("d");
		
		// A null or empty "d" adds no default row.
		if (!TextUtils.isEmpty(defaultKey))
		{
			options.add(new OptionEntry(defaultKey, getString(R.string.default_string)));
		}
		
		RingtoneManager manager = new RingtoneManager(context);
		
		manager.setType(RingtoneManager.TYPE_NOTIFICATION);
		
		Cursor cursor = manager.getCursor();
		
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
				
				if (title != null)
				{
					// Titles are cut to the part after the last slash, so "ui/Lock" shows as
					// "Lock". A title with no slash, or a null title, stays as it is.
					int separatorIndex = title.lastIndexOf("/");
					
					if (separatorIndex != -1)
					{
						title = title.substring(separatorIndex + 1);
					}
				}
				
				// The key is the URI column, then "/", then the row id; for example, a URI column
				// "u" and an id "7" give "u/7".
				String key = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
				
				options.add(new OptionEntry(key, title));
			}
		}
		
		// Once the rows are read the cursor is closed. With a null cursor the list holds only the
		// leading entries.
		FileUtils.closeQuietly(cursor);
		
		return options;
	}
	
	@Override
	public final CharSequence getTitle()
	{
		return (CharSequence)getArguments().get("t");
	}
	
	@Override
	public final String getCurrentValue()
	{
		return (String)getArguments().get("v");
	}
	
	@Override
	public final void onBindItem(RingtoneViewHolder holder)
	{
		// Turns off the system click sound on each row so that it does not play over the preview.
		holder.itemView.setSoundEffectsEnabled(false);
	}
	
	@Override
	public final void previewItem(Context context)
	{
		previewController.setMediaUri(currentSelection);
	}
	
	@Override
	public final void saveValue(String value)
	{
		// The setting key comes from argument "k", so this one class serves several settings.
		SettingsStore.putString(requireActivity(), SettingsStore.STORE, (String)getArguments().get("k"), value);
	}
	
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		
		MediaPlayerHolder player = previewController;
		
		MediaPlayer mediaPlayer = player.player;
		
		int state = mediaPlayer.isPlaying() ? 3 : 4;
		
		// In states 1 and 4 (idle, ended: not playing) the player is released here; while it plays
		// only the ready flag is set, and PlaybackEndListener releases it at the end.
		if ((state == 1) || (state == 4))
		{
			mediaPlayer.release();
		}
		else
		{
			player.ready = true;
		}
		
		// Recreated in onViewCreated the next time the view is made.
		previewController = null;
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		
		// A new holder is made for each view and is paired with the release or hand-off in
		// onDestroyView.
		previewController = new MediaPlayerHolder(view.getContext());
	}
}
