package app.clock.settings;

import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import ls.gesture.R;

/**
 * Seek-bar listener shared by the two position sliders. The first slider sets
 * {@code horizontalBias} of the view's layout params, the other one {@code verticalBias}; the
 * view is then relaid out and a pending change is flagged.
 */
public final class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final ConstraintLayout.LayoutParams params;
	public final View view;
	public final ClockStyleFragment fragment;

	public PositionSeekListener(ConstraintLayout.LayoutParams params, View view,
						 ClockStyleFragment fragment) {
		this.params = params;
		this.view = view;
		this.fragment = fragment;
	}

	@Override // android.widget.SeekBar.OnSeekBarChangeListener
	public final void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
		int id = seekBar.getId();
		ConstraintLayout.LayoutParams layout = params;
		if (id == R.id.seek_horizontal) {
			// The float cast avoids integer division, which would give 0 below the maximum. For
			// example, progress 30 of max 120 gives 0.25.
			layout.horizontalBias = ((float) progress) / seekBar.getMax();
		} else {
			layout.verticalBias = ((float) progress) / seekBar.getMax();

		}

		// The same params are set again so a new layout is requested; changing the fields alone
		// does not move the view.
		this.view.setLayoutParams(layout);

		fragment.pendingChange = true;
	}

	/**
	 * Only progress changes matter; the start and end of a touch are ignored.
	 */
	@Override // android.widget.SeekBar.OnSeekBarChangeListener
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override // android.widget.SeekBar.OnSeekBarChangeListener
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
