/*
 * Serves as the part selection listener for two panels. Kind 0 points a ColorPicker at the checked
 * clock TextView, and any other kind loads that view's pixel size into the size dialog's text
 * field.
 */
package app.clock.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lanroro.base.ColorPicker;

import bindings.ClockColorBinding;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class SelectionListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

	/**
	 * 0 for the color panel; any other value runs the size branch, and the other fields must then
	 * hold the types that branch casts to.
	 */
	public final int kind;
	public final Object target;
	public final View view;
	public final Object extra;

	public SelectionListener(Object target, View view, Object extra, int kind)
	{
		this.kind = kind;
		this.target = target;
		this.view = view;
		this.extra = extra;
	}

	@Override
	public void onButtonChecked(MaterialButtonToggleGroup group, int checkedID, boolean isChecked) {
		switch (kind) {
			case 0 -> {
				ColorPicker picker = (ColorPicker) target;
				if (isChecked) {
					// Removed before setColor, so the new part's color cannot reach the previous
					// part's binding.
					picker.setColorChangeListener(null);
					TextView textView = view.findViewById(checkedID);
					int color = textView.getCurrentTextColor();
					picker.setColor(color);
					picker.setColorChangeListener(new ClockColorBinding(textView, 11,

						((ClockStyleFragment) extra)));
				}
			}
			default -> {
				ClockStyleFragment.TextSizeDialog dialog = ((ClockStyleFragment.TextSizeDialog) target);
				if (isChecked) {
					TextView textView = view.findViewById(checkedID);

					dialog.selectedText = textView;
					float textSize = textView.getTextSize();

					EditText editText = ((EditText) extra);
					// Example: a size of 41.6 px is shown as "42". Clearing first keeps the old
					// value from staying in front of the new one.
					String text = String.valueOf(Math.round(textSize));
					editText.setText(null);
					editText.append(text);
				}
			}
		}
	}
}
