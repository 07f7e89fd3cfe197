/*
 * Shows a live preview of a Clock view over the wallpaper and lets the user restyle its text parts
 * through floating option panels. A tap on a clock part opens ClockOptionsDialog for that part.
 * Its buttons swap it for a color, size or font panel, and each panel brings the options back when
 * it is dismissed. Panels edit the preview views directly and set pendingChange, and font picks
 * also go into pendingValues, which only exists between onViewCreated and onDestroyView. On back
 * with pending changes, ResetConfirmDialog either saves through saveClockState or pops the screen
 * without saving.
 */
package app.clock.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.ui.AdHooks;
import app.util.ScreenUtils;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

import lanroro.base.ColorPicker;

import ls.gesture.R;
import raldezo.base.ext.Clock;
import raldezo.core.LockerApp;

import ads.ui.AdHost;
import ads.ui.BackPressListener;
import app.shell.ui.FontSource;
import app.util2.Logger;
import app.fonts.FontUtils;
import support.ViewUtils;
import app.ui.AppCallbacks;
import app.intruder.IntruderStore;
import util.FileUtils;

public class ClockStyleFragment extends Fragment implements View.OnClickListener, BackPressListener, AdHost {

	/**
	 * Maps a clock text view id to the FontSource picked for it. It is filled by applyClockConfig
	 * and FontPickerDialog, is created in onViewCreated and is null again after onDestroyView.
	 */
	public HashMap pendingValues;
	/**
	 * Set by the panels and spinner picks, cleared at the end of onViewCreated; onBackPressed uses
	 * it to decide whether to ask before leaving.
	 */
	public boolean pendingChange;
	/**
	 * While false, onViewCreated adds a LayoutReadyListener; nothing in this class sets it.
	 */
	public boolean layoutListenerAdded;


	/**
	 * Saves only when pendingChange is set and the fragment still has a view. It serializes the
	 * three clock text views into one JSON object and writes it as UTF-8 bytes. Any exception
	 * while building or writing is printed and swallowed. AdHooks.closeScreen then runs in every
	 * case that has a view, so a failed save still leaves the screen.
	 */
	public static void saveClockState(ClockStyleFragment clockStyle)
	{
		View contentView = clockStyle.getView();
		if (contentView == null) {
			return;
		}

		if (clockStyle.pendingChange) {
			Clock clock = contentView.findViewById(R.id.clock);
			HashMap values = clockStyle.pendingValues;

			// The referenced ids belong to siblings of the Clock helper, so they are looked up in
			// its parent rather than in the helper.
			final View clockLayout = (View) clock.getParent();
			// At least three referenced ids are expected. The time view gives the t* keys and the
			// layout values, the date view the d* keys, and the AM/PM view the a* keys.
			final int[] ids = clock.getReferencedIds();
			final TextView timeView = (TextView) clockLayout.findViewById(ids[0]);
			final TextView dateView = (TextView) clockLayout.findViewById(ids[1]);
			final TextView ampmView = (TextView) clockLayout.findViewById(ids[2]);

			// Read the current style and write it to disk
			final ConstraintLayout.LayoutParams timeParams = (ConstraintLayout.LayoutParams) timeView.getLayoutParams();
			try {
				// Bias values come from the time view's constraint params only. Text sizes are
				// getTextSize values, which are in pixels. "af" holds hourFormat24 when it is set,
				// otherwise the system's 24-hour setting for this context.
				final JSONObject json = new JSONObject()
						.put("th", timeParams.horizontalBias)
						.put("tv", timeParams.verticalBias)
						.put("tc", timeView.getCurrentTextColor())
						.put("ts", timeView.getTextSize())
						.put("dp", clock.getDatePosition())
						.put("df", clock.getDateFormat())
						.put("dc", dateView.getCurrentTextColor())
						.put("ds", dateView.getTextSize())
						.put("ap", clock.getAmPosition())
						.put("af", clock.hourFormat24 == null ? DateFormat.is24HourFormat(clock.getContext()) : clock.hourFormat24)
						.put("ac", ampmView.getCurrentTextColor())
						.put("as", ampmView.getTextSize());

				// Each part gets its own key prefix, and all three calls share the same
				// pendingValues map of font picks.
				ViewUtils.putViewInfo(timeView, values, "tt", json);
				ViewUtils.putViewInfo(dateView, values, "dt", json);
				ViewUtils.putViewInfo(ampmView, values, "at", json);

				final String jsonStr = json.toString();
				FileUtils.writeBytes(Logger.getFilesDirFile(clock.getContext(), "10566930"), jsonStr.getBytes(StandardCharsets.UTF_8),  false);
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}

		// Runs after both a successful and a failed write, and also when nothing was pending.
		AdHooks.closeScreen(clockStyle, clockStyle);
	}

	/**
	 * Shown on the style fragment's child manager, so getParentFragment returns that fragment.
	 * Discard goes to ResetClickListener, which pops the screen without writing. Save goes to
	 * DialogButtonListener action 0, which calls saveClockState.
	 */
	public static class ResetConfirmDialog extends DialogFragment
	{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final ClockStyleFragment clockStyle = (ClockStyleFragment) getParentFragment();
			final AppCompatActivity activity = (AppCompatActivity) getActivity();
			MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity);

			dialog.setTitle(R.string.clock_save_changes);
			dialog.setNegativeButton(
				R.string.clock_discard,
				new ResetClickListener(activity, clockStyle)
			);
			dialog.setPositiveButton(
				R.string.clock_save,
				new DialogButtonListener(0, clockStyle)
			);
			return dialog.create();
		}
	}

	@Override
	public void onHostResume() {
		AdHooks.prepareInterstitial();
	}

	@Override
	public void onHostAttached(Fragment fragment) {
		AdHooks.closeScreen(this, fragment);
	}

	@Override
	public void onHostResult(AppCompatActivity activity) {
		AdHooks.showReadyInterstitial(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with ScreenUtils.setFullScreen(this, false) in onDestroyView.
		ScreenUtils.setFullScreen(this, true);
		// Inflate the view
		return inflater.inflate(R.layout.fragment_clock_style, container, false);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ScreenUtils.setFullScreen(this, false);
		// Font picks must not be stored until onViewCreated creates the map again.
		pendingValues = null;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		ImageView iv = view.findViewById(R.id.image);
		// Fills the background image through LockerApp, passing the key "c" and an opaque gray
		// color value.
		LockerApp.get(iv.getContext()).showWallpaper(iv, "c", 0xff888888);

		Clock clock = view.findViewById(R.id.clock);
		// A fresh map each time the view is created, so picks from an earlier view are dropped
		// before applyClockConfig fills it with the loaded config.
		HashMap pendingValues = this.pendingValues = new HashMap();
		ViewUtils.applyClockConfig(clock, pendingValues);

		// Each clock part opens the options for itself
		for (int id : clock.getReferencedIds()) {
			view.findViewById(id).setOnClickListener(this);
		}
		// Default, if nothing was clicked.
		view.setOnClickListener(this);

		if (!layoutListenerAdded) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, view));
		}

		// Cleared after applyClockConfig, so loading the stored style never counts as an unsaved
		// change.
		pendingChange = false; // Checked when back is pressed
	}

	@Override
	public void onClick(View v)
	{
		// Options dialogs live on this child manager, so any listed child means one is already
		// showing.
		FragmentManager children = getChildFragmentManager();
		// Ignore taps while a child fragment is still listed, so only one options dialog is open at a
		// time.
		if (!children.getFragments().isEmpty()) {
			return;
		}

		int id = v.getId();
		// A view without an id opens the default options
		showDialogForId(id == View.NO_ID ? R.id.clock_time : id);
	}

	/**
	 * Returns without showing once the parent manager has saved its state, because
	 * DialogFragment.show commits a transaction that would throw after onSaveInstanceState.
	 * RefreshOnDismissDialog also calls this to reopen the options when a panel closes.
	 */
	public void showDialogForId(int id) {
		FragmentManager manager = isAdded() ? getParentFragmentManager() : null;
		if (manager != null && manager.isStateSaved()) {
			return;
		}
		DialogFragment dialog = new ClockOptionsDialog();
		AppCallbacks.putArguments(dialog, "id", id);
		dialog.show(getChildFragmentManager(), null);
	}

	@Override
	public boolean onBackPressed()
	{
		// Returning true consumes back, so the screen stays until the user answers the dialog.
		if (pendingChange) {
			new ResetConfirmDialog().show(getChildFragmentManager(), null);

			return true;
		}
		return false;
	}

	//region DIALOGS
	public static class ColorPickerDialog extends RefreshOnDismissDialog {
		@Override
		public ViewGroup createContent()
		{
			// clock_panel is reused as a frame for this panel.
			final ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.clock_panel, null);
			int childCount = viewGroup.getChildCount();
			// Keeps only the first two children, which must include the clock_parts toggle group
			// found below. For example, with 5 children, indices 2 to 4 are removed and the picker
			// becomes the third child.
			viewGroup.removeViews(2, childCount - 2);
			ColorPicker pickerView = new ColorPicker(viewGroup.getContext(), null);
			viewGroup.addView(pickerView);
			ClockStyleFragment clockStyle = (ClockStyleFragment) getParentFragment();
			if (clockStyle != null) {
				final View contentView = clockStyle.getView();
				if (contentView == null) {
					return viewGroup;
				}

				MaterialButtonToggleGroup parts = viewGroup.findViewById(R.id.clock_parts);
				// Kind 0 points the picker at whichever part is checked, starting from that part's
				// current text color.
				parts.addOnButtonCheckedListener(new SelectionListener(pickerView, contentView, clockStyle, 0));

				int id = (Integer) getArguments().get("id");
				// Checking the part after the listener is registered makes the listener run once
				// for the tapped part.
				parts.check(id);
			}
			return viewGroup;
		}
	}

	/**
	 * Size panel: SelectionListener kind 1 sets selectedText and shows its pixel size in the text
	 * field, and the step buttons and editor action work on that view.
	 */
	public static class TextSizeDialog extends RefreshOnDismissDialog {
		public TextView selectedText;

		@Override
		public ViewGroup createContent()
		{
			ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.clock_panel, null);
			int childCount = viewGroup.getChildCount();
			viewGroup.removeViews(2, childCount - 2);

			// Attaches the size controls to the trimmed panel, after the two kept children.
			getLayoutInflater().inflate(R.layout.clock_options_size, viewGroup, true);

			ClockStyleFragment clockStyle = (ClockStyleFragment) getParentFragment();
			if (clockStyle != null) {
				final View clockView = clockStyle.getView();
				if (clockView == null) {
					return viewGroup;
				}

				final EditText editText = viewGroup.findViewById(R.id.text_size);
				editText.setOnEditorActionListener(new TextSizeEditorListener(this, clockStyle));

				MaterialButtonToggleGroup parts = viewGroup.findViewById(R.id.clock_parts);
				parts.addOnButtonCheckedListener(new SelectionListener(this, clockView, editText, 1));

				int id = (Integer) getArguments().get("id");
				parts.check(id);

				// The last argument chooses the direction: 0 for the step-down button, 1 for
				// step-up.
				viewGroup.findViewById(R.id.step_down).setOnClickListener(new TextSizeStepListener(this, editText, clockStyle, 0));
				viewGroup.findViewById(R.id.step_up).setOnClickListener(new TextSizeStepListener(this, editText, clockStyle, 1));
			}
			return viewGroup;
		}
	}

	// Reopens the options for the same clock part when dismissed
	public static abstract class RefreshOnDismissDialog extends BaseClockDialog {
		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);

			ClockStyleFragment clockStyle = (ClockStyleFragment) getParentFragment();
			if (clockStyle != null) {
				clockStyle.showDialogForId((Integer) getArguments().get("id"));
			}
		}
	}

	public static abstract class BaseClockDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Needs a parent fragment whose view contains R.id.clock, because content and
			// placement are both built from it.
			AppCompatActivity activity = (AppCompatActivity) requireActivity();
			ConstraintHelper clock = (ConstraintHelper) getParentFragment().getView().findViewById(R.id.clock);
			ViewGroup content = createContent();
			FloatingDialog dialog = new FloatingDialog(activity, 0);
			// No dimming behind the dialog
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			if (clock != null) {
				Window window = dialog.getWindow();
				if (window != null) {
					// Pixels per dp, used to scale the 25, 48 and 100 dp thresholds below.
					float density = IntruderStore.dpToPxFloat(clock.getContext(), 1.0F);
					int height = ((View) clock.getParent()).getHeight();
					int[] ids = clock.getReferencedIds();
					// Start values that any visible part replaces; hidden parts do not count
					// toward top or bottom.
					float top = Float.MAX_VALUE;
					float bottom = -Float.MAX_VALUE;
					for (int id : ids) {
						View view = ((View) clock.getParent()).findViewById(id);
						if (view.getVisibility() == View.VISIBLE) {
							float viewTop = view.getTop();
							if (viewTop < top) {
								top = viewTop;
							}
							float viewBottom = view.getBottom();
							if (viewBottom > bottom) {
								bottom = viewBottom;
							}
						}
					}
					// Put the dialog on the side of the visible clock parts that has more room
					WindowManager.LayoutParams attributes = window.getAttributes();
					// Example with density 2, parent height 1000 and visible parts spanning 300 to
					// 500: spaceBelow is 500. Top 300 is not larger, and 500 exceeds 200, so the
					// dialog's top sits at y 500. With a span of 700 to 900, top 700 beats
					// spaceBelow 100, so y becomes 300 from the bottom and the dialog ends where
					// the clock begins.
					float parentHeight = height;
					float spaceBelow = parentHeight - bottom;
					if (top > spaceBelow) {
						if (top > 100.0F * density) {
							// With BOTTOM gravity, y is measured up from the bottom edge, so
							// parentHeight minus top lines the dialog's bottom up with the clock's
							// top.
							attributes.y = (int) (parentHeight - top);
							attributes.gravity = Gravity.BOTTOM;
						} else {
							attributes.y = (int) (density * 25.0F);
							attributes.gravity = Gravity.TOP;
						}
					} else if (spaceBelow > 100.0F * density) {
						attributes.y = (int) bottom;
						attributes.gravity = Gravity.TOP;
					} else {
						attributes.y = (int) (density * 48.0F);
						attributes.gravity = Gravity.BOTTOM;
					}
					window.setAttributes(attributes);
				}
			}
			// Set as the dialog's custom view, with no extra spacing around it.
			dialog.setView(content);
			return dialog;
		}

		public abstract ViewGroup createContent();
	}

	/**
	 * Main options panel for one clock part. The toggle group picks the part, the color, size and
	 * font buttons swap this panel for the matching panel, and button1 just closes it. Spinners
	 * set up through setupSpinner report their picks to onItemClick.
	 */
	public static class ClockOptionsDialog extends BaseClockDialog implements AdapterView.OnItemClickListener {

		@Override
		public ViewGroup createContent()
		{
			ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.clock_panel, null);

			// Radio button group
			MaterialButtonToggleGroup parts = root.findViewById(R.id.clock_parts);
			parts.addOnButtonCheckedListener(new OptionToggleListener(this, root));
			// Checked after the listener is added, so OptionToggleListener fills the panel for the
			// initial part.
			parts.check((Integer) getArguments().get("id"));

			root.findViewById(android.R.id.button1)
				.setOnClickListener(v -> dismiss());
			root.findViewById(R.id.clock_color)
				.setOnClickListener(new GroupButtonClickListener(this, parts, 0));
			root.findViewById(R.id.clock_size)
				.setOnClickListener(new GroupButtonClickListener(this, parts, 1));
			root.findViewById(R.id.clock_font)
				.setOnClickListener(new GroupButtonClickListener(this, parts, 2));
			return root;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id)
		{
			final ClockStyleFragment clockStyle = (ClockStyleFragment) getParentFragment();
			if (clockStyle == null) {
				return;
			}

			final View contentView = clockStyle.getView();
			if (contentView == null) {
				return;
			}

			Clock clock = contentView.findViewById(R.id.clock);
			TextArrayAdapter adapter = (TextArrayAdapter) parent.getAdapter();

			// The adapter key names the setting. These are the same keys saveClockState writes,
			// and position is the index in the item list.
			if ("df".equals(adapter.key)) {
				clock.setDateFormat(position);
				clock.updateDate();
			}
			else if ("dp".equals(adapter.key)) {
				clock.setDatePosition(position);
				clock.requestLayout();
			}
			else if ("ap".equals(adapter.key)) {
				clock.setAmPosition(position);
				clock.requestLayout();
			}
			// Set for every pick with a parent view, even for an unknown key or the item that was
			// already shown.
			clockStyle.pendingChange = true;
		}

		/**
		 * Example: with 6 items, the dropdown is limited to 4 rows of listPreferredItemHeightSmall
		 * and scrolls. A position of -1 leaves the field empty. Passing false to setText keeps the
		 * adapter from filtering, so the whole list stays available.
		 */
		public void setupSpinner(View dialogLayout, int viewId, String tag, int position, String... items)
		{
			TextArrayAdapter adapter = new TextArrayAdapter(
				dialogLayout.getContext(),
				android.R.layout.simple_spinner_dropdown_item,
				items
			);
			adapter.key = tag;

			// The tag tells onItemClick which setting changed
			final AutoCompleteTextView spinner = dialogLayout.findViewById(viewId);
			spinner.setAdapter(adapter);
			if (items.length > 4) {
				spinner.setDropDownHeight((int) (IntruderStore.getAttrDimension(dialogLayout.getContext(),
					android.R.attr.listPreferredItemHeightSmall
				) * 4.0F));
			}
			if (position != -1) {
				spinner.setText(items[position], false);
			}
			spinner.setOnItemClickListener(this);
			// Drops focus when the dropdown closes, so the field does not stay in its focused
			// state.
			spinner.setOnDismissListener(spinner::clearFocus);
		}

		/**
		 * The parent manager here is the style fragment's child manager, so more than one fragment
		 * means another panel is already up. The new panel is shown before this one is dismissed.
		 * Its id argument is the part it should start on.
		 */
		public void showDialogOfClass(int dialogID, Class dialogClass)
		{
			FragmentManager manager = isAdded() ? getParentFragmentManager() : null;
			if (!(manager != null && manager.isStateSaved())) {
				if (getParentFragmentManager().getFragments().size() > 1) {
					return;
				}
				try {
					// dialogClass needs a public no-argument constructor; a failure is only printed.
					DialogFragment dialog = (DialogFragment) dialogClass.newInstance();
					AppCallbacks.putArguments(dialog, "id", dialogID);
					dialog.show(getParentFragmentManager(), null);
					dismiss();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Font panel: FontSelectionListener sets selectedText and the list title, and a tap on a row
	 * applies that row's font to selectedText.
	 */
	public static class FontPickerDialog extends RefreshOnDismissDialog implements View.OnClickListener {
		public TextView selectedText;

		@Override
		public ViewGroup createContent() {
			// Recycler View
			ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.clock_panel, null);
			layout.removeViews(2, layout.getChildCount() - 2);

			// The list is given the ThemeProvider theme through a wrapper; the panel around it
			// keeps its own theme.
			RecyclerView recyclerView = new RecyclerView(
				new ContextThemeWrapper(
					layout.getContext(),
					R.style.ThemeProvider
				), null);
			layout.addView(recyclerView);
			recyclerView.setLayoutManager(new LinearLayoutManager(
				layout.getContext(),
				RecyclerView.VERTICAL,
				false
			));
			recyclerView.setHasFixedSize(true);
			recyclerView.setAdapter(new FontListAdapter(this));

			ClockStyleFragment clockStyle = (ClockStyleFragment) getParentFragment();
			if (clockStyle != null) {
				final View clockView = clockStyle.getView();
				if (clockView == null) {
					return layout;
				}

				MaterialButtonToggleGroup parts = layout.findViewById(R.id.clock_parts);
				parts.addOnButtonCheckedListener(new FontSelectionListener(
					this,
					clockView,
					recyclerView,
					clockStyle
				));

				int id = (Integer) getArguments().get("id");
				// Must run before the sizing below, because getItemCount stays 0 until this check
				// makes FontSelectionListener set the adapter title.
				parts.check(id);

				// Keep the list within half of the screen height
				int height = clockView.getHeight();
				FontListAdapter adapter = ((FontListAdapter) recyclerView.getAdapter());
				int count = adapter.getItemCount();
				if (count != 0) {
					int lineHeight = ViewUtils.measure(adapter.createHolder(recyclerView).itemView)[1];
					int lines = (int) (height * 0.5F / lineHeight);
					if (count > lines) {
						recyclerView.getLayoutParams().height = lines * lineHeight;
					}
				}
			}
			return layout;
		}

		@Override
		public void onClick(View v)
		{
			// Nothing happens until a part has been checked.
			if (selectedText == null) {
				return;
			}

			// The adapter position stored by FontListAdapter.onBindViewHolder.
			int position = (Integer) v.getTag();
			RecyclerView recyclerView = (RecyclerView) v.getParent();
			FontListAdapter adapter = ((FontListAdapter) recyclerView.getAdapter());
			FontSource font = (FontSource) adapter.fonts.get(position);
			FontUtils.applyFont(selectedText, font);
			// Only the old and new rows are rebound, with a payload, so FontListAdapter redraws
			// just their highlight.
			int oldSelectedIndex = adapter.selectedIndex;
			if (position != oldSelectedIndex) {
				adapter.selectedIndex = position;
				if (oldSelectedIndex != -1) {
					adapter.notifyItemRangeChanged(oldSelectedIndex, 1, 0);
				}
				int selectedIndex = adapter.selectedIndex;
				if (selectedIndex != -1) {
					adapter.notifyItemRangeChanged(selectedIndex, 1, 0);
				}
			}
			ClockStyleFragment clockStyle = ((ClockStyleFragment) getParentFragment());


			// Keyed by the view id, which is where FontSelectionListener and saveClockState look
			// up the pick. The map exists only while the fragment has a view.
			clockStyle.pendingValues.put(selectedText.getId(), font);
			clockStyle.pendingChange = true;
		}
	}
	//endregion
}
