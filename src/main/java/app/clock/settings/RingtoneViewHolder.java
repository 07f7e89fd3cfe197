/*
 * Holds one picker row inflated from list_item_ringtone, keeping its text view and its remove
 * button.
 */
package app.clock.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import raldezo.core.R;

public final class RingtoneViewHolder extends RecyclerView.ViewHolder

{
	public final TextView title;
	
	public final View removeButton;
	
	
	public RingtoneViewHolder(ViewGroup parent, View.OnClickListener listener)
	{
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ringtone, parent, false));
		
		View view = this.itemView;
		
		// The row and its remove button share one listener; BasePickerFragment.onClick tells them
		// apart by the R.id.remove id.
		view.setOnClickListener(listener);
		title = view.findViewById(R.id.text1);
		removeButton = view.findViewById(R.id.remove);
		removeButton.setOnClickListener(listener);
	}
	
}
