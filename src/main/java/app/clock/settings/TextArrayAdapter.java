package app.clock.settings;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * ArrayAdapter over the given objects in the given row layout, plus the key of the setting it edits.
 */
public final class TextArrayAdapter extends ArrayAdapter {
	public String key;

	public TextArrayAdapter(Context context, int layoutId, Object[] items) {
		super(context, layoutId, items);
	}
}
