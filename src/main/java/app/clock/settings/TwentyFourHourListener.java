package app.clock.settings;

import android.widget.CompoundButton;

import raldezo.base.ext.Clock;

/**
 * The 12-hour switch of the time options. Flipping it sets the clock's
 * 12/24-hour mode, refreshes the clock face and flags a pending change.
 */
public final class TwentyFourHourListener implements CompoundButton.OnCheckedChangeListener {
	public final Clock clock;
	public final ClockStyleFragment fragment;

	public TwentyFourHourListener(Clock clock, ClockStyleFragment fragment) {
		this.clock = clock;
		this.fragment = fragment;
	}

	@Override // android.widget.CompoundButton.OnCheckedChangeListener
	public final void onCheckedChanged(CompoundButton button, boolean show12) {
		// The switch is named "use 12-hour", so the 24-hour flag is its inverse.
		Boolean is24 = Boolean.valueOf(!show12);
		// The mode is set before the refresh, so the redraw already uses it. pendingChange marks
		// the edit as not yet saved.
		clock.set24HourFormat(is24);
		clock.refresh();
		fragment.pendingChange = true;
	}
}
