package app.clock.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import ls.gesture.R;

/**
 * List adapter of the option picker. Holds the {@link #options} loaded by
 * {@link BasePickerFragment#loadOptions}; the row of the saved value gets an
 * end drawable, and the second view of a row is shown only for the current
 * selection when it differs from the saved value.
 */
public final class OptionAdapter extends RecyclerView.Adapter {

    public final BasePickerFragment owner;
    public final List options;

    public OptionAdapter(BasePickerFragment owner, Context context) {
        this.owner = owner;
        this.options = owner.loadOptions(context);
    }

    @Override
    public final int getItemCount() {
        List list = this.options;
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are created as RingtoneViewHolder in onCreateViewHolder, so the cast holds.
        RingtoneViewHolder holder = (RingtoneViewHolder) viewHolder;
        OptionEntry item = (OptionEntry) options.get(position);
        String key = item.key;
        holder.itemView.setTag(key);
        String title = item.label;

        TextView ringtoneText = holder.title;
        ringtoneText.setText(title);

        BasePickerFragment owner = this.owner;
        // savedValue must not be null, because equals is called on it.
        String savedValue = owner.savedValue;
        String entryKey = item.key;

        // Only the row of the saved entry gets the end drawable.
        ringtoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, savedValue.equals(entryKey) ? R.drawable.ic_check_checked : 0, 0);

        // For example, with saved "a" and current "b", only row "b"
        // shows it; with both "a", no row does.
        int visibility = !entryKey.equals(owner.currentSelection) || owner.savedValue.equals(owner.currentSelection) ? View.GONE : View.VISIBLE;
        holder.removeButton.setVisibility(visibility);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        BasePickerFragment owner = this.owner;
        RingtoneViewHolder viewHolder = new RingtoneViewHolder(viewGroup, owner);
        // onBindItem runs once per holder when it is created, not on every bind.
        owner.onBindItem(viewHolder);
        return viewHolder;
    }
}
