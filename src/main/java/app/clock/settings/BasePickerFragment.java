/*
 * Shared base for the picker screens: a two-column RecyclerView of OptionEntry rows inside the
 * ad-aware host fragment. Subclasses supply the options, the title, the stored value, the preview
 * and the save. onCreateView records the stored value and clears currentSelection. Each row click
 * then moves currentSelection, rebinds the old and new rows and calls previewItem. A press on a
 * row's remove button instead saves a key and closes the screen. getInitialPosition starts the
 * list at the row whose key matches the stored value.
 */
package app.clock.settings;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.ui.AdAdapter;
import ads.ui.AdFragment;
import ads.ui.AdHost;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import support.ViewUtils;

import ads.ui.AdHooks;

import java.util.ArrayList;
import java.util.List;

import raldezo.core.R;

public abstract class BasePickerFragment extends AdFragment implements View.OnClickListener, AdHost
{
	
	/**
	 * Stored value as it was when the view was created, set in onCreateView.
	 */
	public String savedValue;
	
	/**
	 * Key of the last clicked row, or null until the first click after the view is created;
	 * previewItem implementations read it.
	 */
	public String currentSelection;
	
	
	public abstract ArrayList loadOptions(Context context);
	
	public abstract CharSequence getTitle();
	
	public abstract String getCurrentValue();
	
	public abstract void previewItem(Context context);
	
	public abstract void saveValue(String value);
	
	/**
	 * Hook for subclasses to adjust a row holder; does nothing by default.
	 */
	public void onBindItem(RingtoneViewHolder holder)
	{ }
	
	@Override
	public final void onHostResume()
	{
		AdHooks.prepareInterstitial();
	}
	
	@Override
	public final RecyclerView.Adapter createContentAdapter(Context context)
	{
		return new OptionAdapter(this, context);
	}
	
	@Override
	public final int getSpanCount()
	{
		return 2;
	}
	
	@Override
	public final int getInitialPosition(RecyclerView.Adapter adapter)
	{
		List options = ((OptionAdapter)adapter).options;
		
		// A null option list, or a stored value that matches no key, both give row 0.
		if (options == null)
		{
			return 0;
		}
		
		String selected = getCurrentValue();
		
		// For example, with keys "", "a" and "b" and a stored value of "b", the loop returns 2.
		for (int i = 0; i < options.size(); ++i)
		{
			if (((OptionEntry)options.get(i)).key.equals(selected))
			{
				return i;
			}
		}
		
		return 0;
	}
	
	@Override
	public final int getRowHeight(RecyclerView recyclerView)
	{
		View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_ringtone, recyclerView, false);
		
		// The row height is the second element of the measured size, taken from one inflated row
		// that is not attached to the list.
		return ViewUtils.measure(view)[1];
	}
	
	@Override
	public final void onHostAttached(Fragment attachedFragment)
	{
		AdHooks.closeScreen(this, attachedFragment);
	}
	
	@Override
	public final void onHostResult(AppCompatActivity activity)
	{
		AdHooks.showReadyInterstitial(activity);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Context context = inflater.getContext();
		
		RecyclerView listView = new RecyclerView(new ContextThemeWrapper(context, R.style.ThemeProvider), null);
		
		ViewUtils.setupList(listView);
		
		View view = ViewUtils.wrapContent(this, inflater, container, R.layout.fragment_base, listView, getTitle(), null);
		
		// The stored value is read before any click. currentSelection is cleared so that the first
		// click always counts as a change, because no key equals null.
		savedValue = getCurrentValue();
		
		currentSelection = null;
		
		return view;
	}
	
	@Override
	public final void onClick(View view)
	{
		if (view.getId() == R.id.remove)
		{
			// The tag of the remove button's parent is saved as the value and the screen closes,
			// with no preview.
			saveValue((String)((View)view.getParent()).getTag());
			
			AdHooks.closeScreen(this, this);
			
			return;
		}
		
		String oldSelection = currentSelection;
		
		currentSelection = (String)view.getTag();
		
		// Clicking the row that is already selected skips the rebinds but still runs the preview
		// again.
		if (!currentSelection.equals(oldSelection))
		{
			AdAdapter adapter = (AdAdapter)((RecyclerView)view.getParent()).getAdapter();
			
			int adapterPosition = -1;
			
			// On the first click there is no old row to rebind.
			if (oldSelection != null)
			{
				OptionAdapter optionAdapter = (OptionAdapter)adapter.wrapped;
				
				int count = adapter.getItemCount();
				
				// index into the option list, counting only option rows (type 0)
				int optionIndex = 0;
				
				// Adapter positions also count rows of other view types. For example, with a row
				// of another type at position 1, adapter position 2 maps to option index 1.
				for (int i = 0; i < count; ++i)
				{
					if ((adapter.getItemViewType(i) == 0))
					{
						if (((OptionEntry)optionAdapter.options.get(optionIndex++)).key.equals(oldSelection))
						{
							adapterPosition = i;
							break;
						}
					}
				}
			}
			
			// If the old key is not found among the option rows, only the clicked row is rebound.
			if (adapterPosition != -1)
			{
				adapter.notifyItemRangeChanged(adapterPosition, 1, null);
			}
			
			RecyclerView.ViewHolder holder = ((RecyclerView)view.getParent()).findContainingViewHolder(view);
			
			adapterPosition = -1;
			
			if (holder != null)
			{
				RecyclerView owner = (RecyclerView)view.getParent();
				
				if ((owner != null))
				{
					// This uses the position within the outer adapter, the same numbering the loop
					// above used for the old row.
					adapterPosition = holder.getAbsoluteAdapterPosition();
				}
			}
			
			if (adapterPosition != -1)
			{
				adapter.notifyItemRangeChanged(adapterPosition, 1, null);

			}
		}
		
		// The preview runs after currentSelection is updated, so previewItem sees the new key.
		previewItem(view.getContext());
	}
}
