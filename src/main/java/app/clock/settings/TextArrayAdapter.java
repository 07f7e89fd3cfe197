package app.clock.settings;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * ArrayAdapter over the given objects in the given row layout, plus a mutable text field.
 */
public final class TextArrayAdapter extends ArrayAdapter {
	public String text;

	public TextArrayAdapter(Context context, int layoutId, Object[] resources) {
		super(context, layoutId, resources);
	}
}
