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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.Xd;
import com.google.android.gms.internal.measurement.k1;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

import lanroro.base.ColorPicker;

import raldezo.base.ext.Clock;
import raldezo.core.LockerApp;

import actions.ActionClickListener;
import ads.ui.AdHost;
import ads.ui.BackPressListener;
import app.shell.ui.FontSource;
import app.util2.Logger;
import fonts.FontUtils;
import measure.ViewUtils;
import nav.Navigator;
import popups.ActionDismissListener;
import style.ClockStyles;
import theme.ThemeUtils;
import util.FileUtils;

/**
 * Clock style editor. Tapping a clock part opens options for it, and edits set pendingChange. On
 * back, ResetConfirmDialog then decides whether the style is written by saveClockState.
 */
public class ClockStyleFragment extends Fragment implements View.OnClickListener, BackPressListener, AdHost {

	/**
	 * Maps a clock text view id to the FontSource picked for it. It is filled by applyClockConfig
	 * and FontPickerDialog, is created in t0 and is null again after l0.
	 */
	public HashMap pendingValues;
	public boolean pendingChange;
	public boolean layoutListenerAdded;


	/**
	 * Writes JSON only while pendingChange is set, and does nothing at all once the view is gone.
	 * Called by DialogButtonListener action 0.
	 */
	public static void saveClockState(ClockStyleFragment clockStyle)
	{
		View contentView = clockStyle.W;
		if (contentView == null) {
			return;
		}

		if (clockStyle.pendingChange) {
			Clock clock = contentView.findViewById(2131230859);
			HashMap values = clockStyle.pendingValues;

			final View clockLayout = (View) clock.getParent();
			// At least three referenced ids are expected. The first view gives the t* keys and the
			// layout values, the second the d* keys, and the third the a* keys.
			final int[] ids = clock.getReferencedIds();
			final TextView t1 = (TextView) clockLayout.findViewById(ids[0]);
			final TextView t2 = (TextView) clockLayout.findViewById(ids[1]);
			final TextView t3 = (TextView) clockLayout.findViewById(ids[2]);

			// Read the current style and write it to disk
			final B.h clockLP = (B.h) t1.getLayoutParams();
			try {
				// When hourFormat24 is unset, the system 24-hour setting is stored instead, so
				// "af" is always a boolean.
				final JSONObject json = new JSONObject()
						.put("th", clockLP.E)
						.put("tv", clockLP.F)
						.put("tc", t1.getCurrentTextColor())
						.put("ts", t1.getTextSize())
						.put("dp", clock.getDatePosition())
						.put("df", clock.getDateFormat())
						.put("dc", t2.getCurrentTextColor())
						.put("ds", t2.getTextSize())
						.put("ap", clock.getAmPosition())
						.put("af", clock.hourFormat24 == null ? DateFormat.is24HourFormat(clock.getContext()) : clock.hourFormat24)
						.put("ac", t3.getCurrentTextColor())
						.put("as", t3.getTextSize());

				ClockStyles.putViewInfo(t1, values, "tt", json);
				ClockStyles.putViewInfo(t2, values, "dt", json);
				ClockStyles.putViewInfo(t3, values, "at", json);

				final String jsonStr = json.toString();
				FileUtils.writeBytes(Logger.getFilesDirFile(clock.getContext(), "10566930"), jsonStr.getBytes(StandardCharsets.UTF_8),  false);
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}

		// Runs whether or not anything was written.
		Xd.f(clockStyle, clockStyle);
	}

	/**
	 * Shown by onBackPressed while edits are pending. One button goes to ResetClickListener, the
	 * other saves through DialogButtonListener action 0.
	 */
	public static class ResetConfirmDialog extends DialogFragment
	{
		@Override
		public Dialog G0() {
			final ClockStyleFragment clockStyle = (ClockStyleFragment) M;
			final g.k_2 activity = S();
			A2.h dialog = new A2.h(activity);

			g.e params = (g.e) dialog.u;
			params.f = params.a.getText(2131820641);
			dialog.k(
				2131820639,
				new ResetClickListener(activity, clockStyle)
			);
			dialog.l(
				2131820874,
				new DialogButtonListener(0, clockStyle)
			);
			return dialog.d();
		}
	}

	@Override
	public void G() {
		Xd.b();
	}

	@Override
	public void N(Fragment fragment) {
		Xd.f(this, fragment);
	}

	@Override
	public void c(g.k_2 activity) {
		Xd.e(activity);
	}

	@Override
	public View j0(LayoutInflater inflater, ViewGroup container) {
		// Paired with k1.M(this, false) in l0.
		k1.M(this, true);
		// Inflate the view
		return inflater.inflate(2131427365, container, false);
	}

	@Override
	public void l0()
	{
		super.l0();
		k1.M(this, false);
		// Font picks must not be stored until t0 creates the map again.
		pendingValues = null;
	}


	@Override
	public void t0(View view, Bundle savedInstanceState)
	{
		ImageView iv = view.findViewById(2131230982);
		LockerApp.get(iv.getContext()).showWallpaper(iv, "c", 0xff888888);

		Clock clock = view.findViewById(2131230859);
		// A new map for each view, so picks from an earlier view do not carry over.
		HashMap pendingValues = this.pendingValues = new HashMap();
		ClockStyles.applyClockConfig(clock, pendingValues);

		// Each clock part opens the options for itself
		for (int id : clock.getReferencedIds()) {
			view.findViewById(id).setOnClickListener(this);
		}
		// Default, if nothing was clicked.
		view.setOnClickListener(this);

		// Skipped once layoutListenerAdded is true, so a recreated view does not add a second
		// listener.
		if (!layoutListenerAdded) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, view));
		}

		// Cleared after applyClockConfig, so loading the saved style does not count as an edit.
		pendingChange = false; // Checked when back is pressed
	}

	@Override
	public void onClick(View v)
	{
		FragmentManager i = T();
		// Ignore taps while T() still lists a fragment, so only one options dialog is open at a
		// time.
		if (!i.c.l().isEmpty()) {
			return;
		}

		int id = v.getId();
		// A view without an id opens the default options
		showDialogForId(id == -1 ? 2131231256 : id);
	}

	public void showDialogForId(int id) {
		FragmentManager zi = J_3;
		if (zi == null ? false : zi.L()) {
			return;
		}
		DialogFragment dialog = new ClockOptionsDialog();
		// This id selects the part in the dialog, and RefreshOnDismissDialog later reopens options
		// for it.
		Navigator.putArguments(dialog, "id", id);
		dialog.H0(T(), null);
	}

	@Override
	public boolean onBackPressed()
	{
		// Returning true consumes back, so the screen stays until the dialog is answered.
		if (pendingChange) {
			new ResetConfirmDialog().H0(T(), null);
			return true;
		}
		return false;
	}

	//region DIALOGS
	public static class ColorPickerDialog extends RefreshOnDismissDialog {
		@Override
		public ViewGroup createContent()
		{
			final ViewGroup viewGroup = (ViewGroup) V().inflate(2131427366, null);
			int childCount = viewGroup.getChildCount();
			// Keeps the first two children of the shared layout and drops the rest. The layout
			// needs at least two children; with exactly two, nothing is removed.
			viewGroup.removeViews(2, childCount - 2);
			ColorPicker pickerView = new ColorPicker(viewGroup.getContext(), null);
			viewGroup.addView(pickerView);
			ClockStyleFragment q = (ClockStyleFragment) M;
			if (q != null) {
				final View contentView = q.W;
				if (contentView == null) {
					return viewGroup;
				}

				MaterialButtonToggleGroup g = viewGroup.findViewById(2131230964);
				// Kind 0 loads the checked part's colour into the picker. It is attached before
				// the initial selection so that selection reaches it.
				g.a(new SelectionListener(pickerView, contentView, q, 0));

				// Set by showDialogForId or showDialogOfClass; unboxing throws if the argument is
				// absent.
				int id = (Integer) x.get("id");
				g.c(id, true);
			}
			return viewGroup;
		}
	}

	public static class TextSizeDialog extends RefreshOnDismissDialog {
		public TextView selectedText;

		@Override
		public ViewGroup createContent()
		{
			ViewGroup viewGroup = (ViewGroup) V().inflate(2131427366, null);
			int childCount = viewGroup.getChildCount();
			viewGroup.removeViews(2, childCount - 2);

			// Attached after the two kept children.
			V().inflate(2131427362, viewGroup, true);

			ClockStyleFragment q = (ClockStyleFragment) M;
			if (q != null) {
				final View cv = q.W;
				if (cv == null) {
					return viewGroup;
				}

				final EditText editText = viewGroup.findViewById(2131230917);
				editText.setOnEditorActionListener(new TextSizeEditorListener(this, q));

				MaterialButtonToggleGroup g = viewGroup.findViewById(2131230964);
				g.a(new SelectionListener(this,cv, editText,1) );

				int id = (Integer) x.get("id");
				g.c(id, true);

				// Both step buttons use one listener class, told apart by the last argument.
				viewGroup.findViewById(2131230851).setOnClickListener(new TextSizeStepListener(this, editText, q, 0));
				viewGroup.findViewById(2131230852).setOnClickListener(new TextSizeStepListener(this, editText, q, 1));
			}
			return viewGroup;
		}
	}

	// Reopens the options for the same clock part when dismissed
	public static abstract class RefreshOnDismissDialog extends BaseClockDialog {
		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);

			ClockStyleFragment clockStyle = (ClockStyleFragment) M;
			if (clockStyle != null) {
				clockStyle.showDialogForId((Integer) x.get("id"));
			}
		}
	}

	/**
	 * Builds the shared panel and places it beside the visible clock parts.
	 */
	public static abstract class BaseClockDialog extends DialogFragment {
		@Override
		public Dialog G0() {
			g.k_2 activity = x0();
			B.e clock = (B.e) M.W.findViewById(2131230859);
			ViewGroup content = createContent();
			ClockPanelDialog dialog = new ClockPanelDialog(activity, 0);
			// No dimming behind the dialog
			dialog.getWindow().clearFlags(2);
			if (clock != null) {
				Window window = dialog.getWindow();
				if (window != null) {
					float density = ThemeUtils.dpToPx(clock.getContext(), 1.0F);
					int height = ((View) clock.getParent()).getHeight();
					int[] ids = clock.getReferencedIds();
					// Start at the extremes so the first visible part sets both bounds.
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
					float parentHeight = height;
					float spaceBelow = parentHeight - bottom;
					// Example: parent 2000 px, density 3, visible parts from 800 to 1100. Room
					// below is 900, which is not less than 800 and exceeds 300, so the panel is
					// top-anchored at y = 1100. The fallbacks 25dp and 48dp apply when neither
					// side has 100dp.
					if (top > spaceBelow) {
						if (top > 100.0F * density) {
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
			g.g_2 alert = dialog.x;
			alert.g = content;
			alert.h = false;
			return dialog;
		}

		public abstract ViewGroup createContent();
	}

	/**
	 * First panel for a part. From it the other option dialogs open through showDialogOfClass.
	 */
	public static class ClockOptionsDialog extends BaseClockDialog implements AdapterView.OnItemClickListener {

		@Override
		public ViewGroup createContent()
		{
			ViewGroup root = (ViewGroup) V().inflate(2131427366, null);

			// Radio button group
			MaterialButtonToggleGroup g = root.findViewById(2131230964);
			g.a(new OptionToggleListener(this, root));
			g.c((Integer) x.get("id"), true);

			root.findViewById(android.R.id.button1)
				.setOnClickListener(new ActionClickListener(10, this));
			root.findViewById(2131230863)
				.setOnClickListener(new GroupButtonClickListener(this, g,0));
			root.findViewById(2131231187)
				.setOnClickListener(new GroupButtonClickListener(this, g,1));
			root.findViewById(2131230947)
				.setOnClickListener(new GroupButtonClickListener(this, g,2));
			return root;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id)
		{
			final ClockStyleFragment f = (ClockStyleFragment) M;
			if (f == null) {
				return;
			}

			final View contentView = f.W;
			if (contentView == null) {
				return;
			}

			Clock clock = contentView.findViewById(2131230859);
			TextArrayAdapter aa = (TextArrayAdapter) parent.getAdapter();

			// The adapter tag names the setting. These are the same keys saveClockState writes,
			// and position is the index in the item list.
			if ("df".equals(aa.text)) {
				clock.setDateFormat(position);
				clock.updateDate();
			}
			else if ("dp".equals(aa.text)) {
				clock.setDatePosition(position);
				// Position changes move parts, so a layout pass is needed; a format change only
				// rewrites the date text.
				clock.requestLayout();
			}
			else if ("ap".equals(aa.text)) {
				clock.setAmPosition(position);
				clock.requestLayout();
			}
			// Any pick counts as an edit, even re-choosing the current item.
			f.pendingChange = true;
		}

		/**
		 * position -1 leaves the field empty; any other value must be a valid index into items.
		 */
		public void setupSpinner(View dialogLayout, int aID, String tag, int position, String... items)
		{
			TextArrayAdapter adapter = new TextArrayAdapter(
				dialogLayout.getContext(),
				android.R.layout.simple_spinner_dropdown_item,
				items
			);
			adapter.text = tag;

			// The tag tells onItemClick which setting changed
			final AutoCompleteTextView spinner = dialogLayout.findViewById(aID);
			spinner.setAdapter(adapter);
			// More than four items cap the drop-down at four small rows. For example, a 40 px row
			// gives 160 px.
			if (items.length > 4) {
				spinner.setDropDownHeight((int) (ThemeUtils.getDimension(dialogLayout.getContext(),
					android.R.attr.listPreferredItemHeightSmall
				) * 4.0F));
			}
			if (position != -1) {
				spinner.setText(items[position], false);
			}
			spinner.setOnItemClickListener(this);
			spinner.setOnDismissListener(new ActionDismissListener(1, spinner));
		}

		public void showDialogOfClass(int dialogID, Class klass)
		{
			FragmentManager zi = J_3;
			if (!(zi != null && zi.L())) {
				// Returns while more than one fragment is listed, so repeated taps do not stack
				// dialogs.
				if (X().c.l().size() > 1) {
					return;
				}
				try {
					// klass needs a public no-argument constructor; a failure is only printed.
					DialogFragment dd = (DialogFragment) klass.newInstance();
					Navigator.putArguments(dd, "id", dialogID);
					dd.H0(X(), null);
					F0(false, false);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static class FontPickerDialog extends RefreshOnDismissDialog implements View.OnClickListener {
		public TextView selectedText;

		@Override
		public ViewGroup createContent() {
			// Recycler View
			ViewGroup layout = (ViewGroup) V().inflate(2131427366, null);
			// Same trimming as the other panels: the list replaces everything after the first two
			// children.
			layout.removeViews(2, layout.getChildCount() - 2);

			RecyclerView recyclerView = new RecyclerView(
				new ContextThemeWrapper(
					layout.getContext(),
					2131886861
				), null);
			layout.addView(recyclerView);
			recyclerView.setLayoutManager(new LinearLayoutManager(
				layout.getContext(),
				RecyclerView.VERTICAL,
				false
			));
			recyclerView.setHasFixedSize(true);
			recyclerView.setAdapter(new FontListAdapter(this));

			ClockStyleFragment q = (ClockStyleFragment) M;
			if (q != null) {
				final View cv = q.W;
				if (cv == null) {
					return layout;
				}

				MaterialButtonToggleGroup g = layout.findViewById(2131230964);
				g.a(new FontSelectionListener(
					this,
					cv,
					recyclerView,
					q
				));

				int id = (Integer) x.get("id");
				g.c(id, true);

				// Keep the list within half of the screen height
				int height = cv.getHeight();
				FontListAdapter adapter = ((FontListAdapter) recyclerView.getAdapter());
				int lc = adapter.g();
				if (lc != 0) {
					int lineHeight = ViewUtils.measure(adapter.createHolder(recyclerView).a)[1];
					int lines = (int) (height * 0.5F / lineHeight);
					if (lc > lines) {
						recyclerView.getLayoutParams().height = lines * lineHeight;
					}
				}
			}
			return layout;
		}

		@Override
		public void onClick(View v)
		{
			// No part has been selected yet.
			if (selectedText == null) {
				return;
			}

			// The adapter position stored by FontListAdapter.q.
			int position = (Integer) v.getTag();
			RecyclerView recyclerView = (RecyclerView) v.getParent();
			FontListAdapter adapter = ((FontListAdapter) recyclerView.getAdapter());
			FontSource fs = (FontSource) adapter.fonts.get(position);
			FontUtils.applyFont(selectedText, fs);
			int oldSelectedIndex = adapter.selectedIndex;
			// Only the old and new rows are refreshed; -1 means no row.
			if (position != oldSelectedIndex) {
				adapter.selectedIndex = position;
				t1.C_2 fx = adapter.s;
				if (oldSelectedIndex != -1) {
					fx.c(oldSelectedIndex,1, 0);
				}
				int selectedIndex = adapter.selectedIndex;
				if (selectedIndex != -1) {
					fx.c(selectedIndex, 1, 0);
				}
			}
			ClockStyleFragment clockStyle = ((ClockStyleFragment) M);

			// Keyed by text view id, as FontSelectionListener reads it back.
			clockStyle.pendingValues.put(selectedText.getId(), fs);
			clockStyle.pendingChange = true;
		}
	}
	//endregion
}
