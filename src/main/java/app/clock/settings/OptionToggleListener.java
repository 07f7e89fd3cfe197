package app.clock.settings;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import actions.ClickAction;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;

import ls.gesture.R;
import raldezo.base.ext.Clock;

/**
 * Called when a toggle button of the options dialog changes. When a button
 * becomes checked, its controls are inflated into the container and wired to
 * the clock preview of the parent {@link ClockStyleFragment}.
 */
public final class OptionToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
	public final ClockStyleFragment.ClockOptionsDialog fragment;
	// The container the extra controls are added to, captured at bind time.
	public final ViewGroup container;

	public OptionToggleListener(ClockStyleFragment.ClockOptionsDialog fragment, ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
	}

	/**
	 * Only the button that became checked does anything; unchecked events are ignored, so the
	 * controls of the newly checked button stay in place.
	 */
	@Override
	public final void onButtonChecked(MaterialButtonToggleGroup group, final int id, boolean checked) {

		if (!checked) return;

		// Each toggle id selects its own controls layout; any id other than the first two gets the
		// third layout.
		int layoutId = id == R.id.clock_date ? R.layout.clock_options_date
				: id == R.id.clock_ampm ? R.layout.clock_options_ampm
				: R.layout.clock_options_position;

		// The view is inflated without attaching it, so it can be inserted at a chosen index
		// below.
		final View view = fragment.getLayoutInflater().inflate(layoutId, container, false);

		// Replace the previous controls, keeping the first two and the last two children
		container.removeViews(2, container.getChildCount() - 4);

		// Index 2 places it after the two leading children and before the two trailing ones. The
		// removal above needs at least four children; with exactly four it removes nothing.
		container.addView(view, 2);

		if (id == R.id.clock_date) { // date format and date position
			ClockStyleFragment settings = ((ClockStyleFragment) fragment.getParentFragment());

			if (settings != null) {

				View clockFace = settings.getView();
				if (clockFace != null) {
					final Clock clock = (Clock) clockFace.findViewById(R.id.clock);
					int dateFormat = clock.getDateFormat();

					// These codes are parsed to 0, 1 and 2, so entry i of samples is the sample for
					// date format i. This keeps spinner positions aligned with the stored format
					// values.
					CharSequence[] names = new CharSequence[]{"0", "1", "2"};
					Context context = view.getContext();

					int defaultFormat = Clock.defaultDateFormat;

					String[] samples = new String[3];
					// One timestamp is shared, so all three samples show the same moment in
					// different styles.
					long when = System.currentTimeMillis();

					for (int i = 0; i < 3; i++) {
						int format = Integer.parseInt(names[i].toString());
						switch (format) {
							case 1:
								format = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_WEEKDAY |
										DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
								break;
							case 2:
								format = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NUMERIC_DATE |
										DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE |
										DateUtils.FORMAT_NO_YEAR;
								break;
							default:
								format = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE |
										DateUtils.FORMAT_NO_YEAR;
								break;
						}
						samples[i] = DateUtils.formatDateTime(context, when, format);
					}
					fragment.setupSpinner(view, R.id.title, "df", dateFormat, samples);
					fragment.setupSpinner(view,
							R.id.summary,
							"dp",
							clock.getDatePosition(),
							"Top left", "Top", "Top right", "Right top",
							"Right bottom", "Bottom right", "Bottom", "Bottom left",
							"Left bottom", "Left top");
				}

			}
		} else if (id == R.id.clock_ampm) { // 12/24-hour format and AM/PM position

			ClockStyleFragment settings = ((ClockStyleFragment) fragment.getParentFragment());

			if (settings != null) {

				View clockFace = settings.getView();
				if (clockFace != null) {
					final Clock clock = (Clock) clockFace.findViewById(R.id.clock);
					final CompoundButton switch12h = (CompoundButton) view
							.findViewById(R.id.switch_12h);

					// A null hourFormat24 means the system 12/24-hour setting is followed. The switch
					// means "12-hour", so it is checked with the inverse.
					Boolean is24 = clock.hourFormat24;
					switch12h.setChecked(!(is24 != null ? is24.booleanValue()
							: DateFormat.is24HourFormat(clock.getContext())));
					switch12h.setOnCheckedChangeListener(
							new TwentyFourHourListener(clock, settings));

					fragment.setupSpinner(view, R.id.title, "ap", clock.getAmPosition(),
							"Top left", "Top", "Top right", "Right top", "Right bottom",
							"Bottom right", "Bottom", "Bottom left", "Left bottom", "Left top"
					);
				}

			}
		} else {
			ClockStyleFragment settings = ((ClockStyleFragment) fragment.getParentFragment());

			if (settings != null) {
				View mainView = settings.getView();
				if (mainView != null) {

					final View timeView = mainView.findViewById(R.id.clock_time);
					final ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) timeView.getLayoutParams();

					// A single listener serves both sliders and tells them apart by id.
					final PositionSeekListener positionListener = new PositionSeekListener(
							layout, timeView, settings);

					SeekBar firstSeekBar = (SeekBar) view.findViewById(R.id.seek_horizontal);
					// The biases hold fractions of the slider range. For example, max 100 with bias 0.25
					// gives progress 25.
					firstSeekBar.setProgress(Math.round(firstSeekBar.getMax() * layout.horizontalBias));
					firstSeekBar.setOnSeekBarChangeListener(positionListener);

					View swipe = view.findViewById(R.id.step_down);
					swipe.setOnClickListener(new ClickAction(11, firstSeekBar));

					SeekBar secondSeekBar = (SeekBar) view.findViewById(R.id.seek_vertical);
					secondSeekBar.setProgress(Math.round(secondSeekBar.getMax() * layout.verticalBias));

					secondSeekBar.setOnSeekBarChangeListener(positionListener);
				}
			}
		}
	}
}
