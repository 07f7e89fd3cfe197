/*
 * Static helpers that build Android views and data for the rest of the app, plus a few instance
 * methods for subclasses. createAdLayout builds an ad row: it measures views with measure, reads
 * style tokens with findStyleToken and parseDimensionOrDefault, and then sets ConstraintLayout
 * constraints through layoutAdViews, arrangeChain and chainViews. applyClockConfig reads a JSON
 * config and styles a Clock's three text views. It records each accepted font by view id in a map,
 * which putViewInfo later reads back. The Parcel writers pair beginVariableHeader with
 * finishVariableHeader to length-prefix each field, and the JSON helpers convert between
 * JSONObject, Bundle, JsonReader and JsonWriter.
 */
package support;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import raldezo.base.ext.Clock;
import raldezo.timepassword.CurvedUnderlineSpan;
import app.shell.ui.FontSource;
import app.shell.ui.JsonFontSpec;
import app.shell.ui.SystemFontFile;
import ads.ui.NativeAdRenderer;
import util.FileUtils;
import app.util2.Logger;
import app.intruder.IntruderStore;
import common.SettingsStore;
import menu.OptionsMenuCallback;
import app.fonts.FontUtils;
import ls.gesture.R;
import widget.AdTextView;

public abstract class ViewUtils {
	/**
	 * Cleared the first time getViewAlpha or setViewAlpha catches NoSuchMethodError. Because it is
	 * static, every instance then goes straight to plain alpha.
	 */
	public static boolean canUseTransitionAlpha = true;
	/**
	 * The View field mViewFlags, made accessible by setViewFlags. It stays null if the lookup
	 * failed.
	 */
	public static Field viewFlagsField;
	/**
	 * Set after the first lookup attempt, whether or not it found the field, so later calls skip
	 * the reflection.
	 */
	public static boolean viewFlagsFieldFetched;

	public ViewUtils() {
		new ConcurrentHashMap();
	}

	/**
	 * Entries from splitEntries are appended in order. An entry that starts with '^' is appended
	 * without the marker and underlined with a CurvedUnderlineSpan of the given width. Example:
	 * "a^bc,d" gives the entries "a", "^bc" and "d", so the text is "abcd" with the span on "bc"
	 * (from 3 - 3 + 1 = 1 to 3).
	 */
	public static SpannableStringBuilder buildStyledText(String text, float width) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (String entry : splitEntries(text)) {
			boolean highlighted = entry.charAt(0) == '^';
			builder.append(highlighted ? entry.substring(1) : entry);
			if (highlighted) {
				builder.setSpan(
						new CurvedUnderlineSpan(width),
						builder.length() - entry.length() + 1,
						builder.length(), 0);
			}
		}
		return builder;
	}

	/**
	 * The true argument resolves through references. When the theme lacks the attribute, the
	 * method returns null rather than an empty value, and the callers below test for that null.
	 */
	public static TypedValue resolveThemeAttribute(Context context, int attrRes) {
		TypedValue value = new TypedValue();
		return context.getTheme().resolveAttribute(attrRes, value, true) ? value : null;
	}

	public static boolean getThemeBoolean(Context context, int resid, boolean defaultValue) {
		TypedValue value = resolveThemeAttribute(context, resid);
		// Falls back to defaultValue both when the attribute is unset and when it resolves to a
		// type other than boolean. Any non-zero data counts as true.
		return value != null && value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : defaultValue;
	}

	/**
	 * Same lookup as resolveThemeAttribute, but a missing attribute is an error whose message
	 * names componentName and the attribute's resource name.
	 */
	public static TypedValue resolveThemeAttributeOrThrow(Context context, int attrRes, String componentName) {
		TypedValue value = resolveThemeAttribute(context, attrRes);
		if (value != null) {
			return value;
		}
		throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
				componentName,
				context.getResources().getResourceName(attrRes)));
	}

	/**
	 * Writes into target, under name, the toString form of the font source that
	 * parseAndStoreViewInfo recorded for textView's id. The int id is boxed the same way on both
	 * sides, so lookups match. A view with no recorded font leaves target unchanged.
	 */
	public static void putViewInfo(
			TextView textView,
			HashMap createdViews,
			String name,
			JSONObject target)
			throws JSONException {
		FontSource viewInfo = (FontSource) createdViews.get(textView.getId());
		if (viewInfo != null) {
			target.put(name, viewInfo.toString());
		}
	}

	/**
	 * Lays the non-null views out as one packed horizontal chain with paddingHorizontal between
	 * them, in a row at least listPreferredItemHeight tall. centerView must be non-null because
	 * its params are dereferenced. centerView and endView are centred vertically, and rightView
	 * sits on the baseline of the view with id R.id.ad_headline.
	 */
	public static void arrangeChain(AdTextView leftView, AdTextView centerView, AdTextView rightView,
	                                View endView, ConstraintLayout layout, int paddingHorizontal) {
		layout.setMinHeight((int) IntruderStore.getAttrDimension(layout.getContext(), R.attr.listPreferredItemHeight));
		// nonNullViews drops missing views, so chainViews links only the views that exist. For
		// example, with rightView and endView null, leftView starts at the parent and centerView
		// ends at it.
		chainViews(paddingHorizontal, nonNullViews(leftView, centerView, rightView, endView));

		ConstraintLayout.LayoutParams centerViewLayoutParams = (ConstraintLayout.LayoutParams) centerView.getLayoutParams();
		centerViewLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		centerViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

		if (rightView != null) {
			((ConstraintLayout.LayoutParams) rightView.getLayoutParams()).baselineToBaseline = R.id.ad_headline;
		}

		if (endView != null) {
			ConstraintLayout.LayoutParams endViewLayoutParams = (ConstraintLayout.LayoutParams) endView.getLayoutParams();
			endViewLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
			endViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		}
	}

	/**
	 * Turns a stored font string into a FontSource and applies it. The source is recorded by view
	 * id only when applying succeeds and a map was given.
	 */
	public static void parseAndStoreViewInfo(
			TextView textView, String viewInfoString, HashMap createdViews) {
		boolean valid = !TextUtils.isEmpty(viewInfoString);

		FontSource spec = null;
		if (valid) {
			// On API 31 and newer, only a string that starts with '{' is used; it is parsed as a
			// JSON font spec, and a malformed one leaves spec null. Older versions treat the whole
			// string as a SystemFontFile without checking it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				if (viewInfoString.charAt(0) == '{') {
					try {
						spec = new JsonFontSpec(new JSONObject(viewInfoString));
					} catch (JSONException ignore) {
					}
				}
			} else {
				spec = new SystemFontFile(viewInfoString);
			}
		}

		if (spec != null
				&& FontUtils.applyFont(textView, spec)
				&& createdViews != null) {
			createdViews.put(textView.getId(), spec);
		}
	}

	/**
	 * Precondition: the clock's parent is a View, and getReferencedIds returns at least three ids
	 * that are all found in that parent, in the order time, date, AM/PM.
	 */
	public static void applyClockConfig(Clock clock, HashMap createdViews) {
		Context context = clock.getContext();
		String json = null;

		try {
			// A saved copy under this name, located by Logger.getFile, takes precedence. A read
			// failure is swallowed, and json stays empty so the bundled asset of the same name is
			// tried next.
			File file = Logger.getFile(context, "10566930");
			if (file.exists()) {
				json = FileUtils.readText(new FileInputStream(file));
			}
		} catch (IOException ignore) {
		}

		// Fall back to the bundled asset when no saved config exists
		if (TextUtils.isEmpty(json)) {
			try {
				InputStream input = clock.getContext().getAssets().open("10566930");
				json = FileUtils.readText(input);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			JSONObject jsonObject = new JSONObject(json);

			View rootView = (View) clock.getParent();
			int[] clockViewIds = clock.getReferencedIds();

			TextView timeView = rootView.findViewById(clockViewIds[0]);
			TextView dateView = rootView.findViewById(clockViewIds[1]);
			TextView amView = rootView.findViewById(clockViewIds[2]);

			ConstraintLayout.LayoutParams timeLayoutParams = (ConstraintLayout.LayoutParams) timeView.getLayoutParams();
			timeLayoutParams.horizontalBias = (float) jsonObject.optDouble("th");
			if (jsonObject.has("tv")) {
				timeLayoutParams.verticalBias = (float) jsonObject.optDouble("tv");
			} else {
				// Without a vertical bias, the time view is pushed down by half the gap between
				// the stored height "tV" and its own measured height, clamped at 0. Its bottom
				// constraint is dropped so the top margin alone positions it. Example: tV 300 and
				// a measured height of 120 give a topMargin of 90; a measured height above 300
				// gives 0.
				int[] size = measure(timeView);
				int halfHeightDiff = Math.max(0, (jsonObject.optInt("tV") - size[1]) / 2);
				timeLayoutParams.topMargin = halfHeightDiff;
				timeLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
			}
			if (jsonObject.has("tc")) {
				timeView.setTextColor(jsonObject.optInt("tc"));
			}
			if (jsonObject.has("ts")) {
				// Sizes are stored in pixels, hence COMPLEX_UNIT_PX, so no density scaling is
				// applied. The same holds for the date and AM/PM sizes below.
				timeView.setTextSize(
						TypedValue.COMPLEX_UNIT_PX, (float) jsonObject.optDouble("ts"));
			}

			// Position and format codes go to Clock as plain ints. optInt yields 0 when a key is
			// absent, and optBoolean below yields false.
			clock.setDatePosition(jsonObject.optInt("dp"));
			clock.setDateFormat(jsonObject.optInt("df"));
			if (jsonObject.has("dc")) {
				dateView.setTextColor(jsonObject.optInt("dc"));
			}
			if (jsonObject.has("ds")) {
				dateView.setTextSize(
						TypedValue.COMPLEX_UNIT_PX, (float) jsonObject.optDouble("ds"));
			}

			clock.setAmPosition(jsonObject.optInt("ap"));
			clock.set24HourFormat(jsonObject.optBoolean("af"));
			if (jsonObject.has("ac")) {
				amView.setTextColor(jsonObject.optInt("ac"));
			}
			if (jsonObject.has("as")) {
				amView.setTextSize(
						TypedValue.COMPLEX_UNIT_PX, (float) jsonObject.optDouble("as"));
			}

			// A font spec is stored only when parsing succeeds and FontUtils.applyFont accepts it. It is
			// keyed by view id for putViewInfo.
			parseAndStoreViewInfo(
					timeView,
					jsonObject.optString("tt"),
					createdViews);
			parseAndStoreViewInfo(
					dateView,
					jsonObject.optString("dt"),
					createdViews);
			parseAndStoreViewInfo(
					amView,
					jsonObject.optString("at"),
					createdViews);

			// Runs after every setting above has been applied to the views and the Clock.
			clock.refresh();
			clock.invalidate();
		} catch (JSONException e) {
			// On malformed JSON, the raw text is handed to Logger.log before the error is rethrown
			// unchecked.
			Logger.log(clock.getContext(), "j", json);
			throw new RuntimeException(e);
		}
	}

	// Splits on ',' and '^'; a '^' stays at the start of the entry it opens
	public static ArrayList<String> splitEntries(String text) {
		ArrayList<String> entries = new ArrayList<>();
		int start = 0;
		int end;
		// Each pass scans from i to the next '^' or ',' (or the end of the text), and i then
		// resumes just past that separator. start trails i: after a ',' it skips the comma, and
		// after a '^' it keeps the marker, so the marker opens the next entry.
		for (int i = 0; i < text.length(); i = end + 1) {
			end = i;
			while (true) {
				if (end >= text.length()) {
					end = text.length();
					break;
				}
				char ch = text.charAt(end);
				if (ch == '^' || ch == ',') {
					break;
				}
				end++;
			}
			// A separator at i gives an empty run, which adds nothing and leaves start where it
			// was. So a leading or doubled separator ends up at the front of the next entry:
			// "a,,b" gives "a" and ",b", and ",a" gives ",a".
			if (end > i) {
				entries.add(text.substring(start, end));
				if (end < text.length()) {
					char ch = text.charAt(end);
					start = ch == '^' ? end : end + 1;
				}
			}
		}
		return entries;
	}

	/**
	 * Only 'A' to 'Z' change. XOR with ' ' (0x20) flips the case bit, so 'A' (0x41) becomes 'a'
	 * (0x61). The input itself is returned when nothing needs changing. Otherwise the copy is made
	 * at the first upper-case letter, and conversion resumes from that index.
	 */
	public static String toLowerCaseAscii(String input) {
		int length = input.length();
		for (int i = 0; i < length; i++) {
			char c = input.charAt(i);
			if (c < 'A' || c > 'Z') {
				continue;
			}
			// At least one character needs to be converted to lowercase.
			char[] array = input.toCharArray();
			for (; i < length; i++) {
				char c2 = array[i];
				if (c2 >= 'A' && c2 <= 'Z') {
					array[i] = (char) (c2 ^ ' ');
				}
			}
			return String.valueOf(array);
		}
		return input;
	}

	/**
	 * Mirror of toLowerCaseAscii for 'a' to 'z'. The same XOR with 0x20 turns 'a' (0x61) into 'A'
	 * (0x41), and the input is returned unchanged when it has no lower-case ASCII letter.
	 */
	public static String toUpperCaseAscii(String input) {
		int length = input.length();
		for (int i = 0; i < length; i++) {
			char c = input.charAt(i);
			if (c < 'a' || c > 'z') {
				continue;
			}
			// At least one character needs to be converted to uppercase.
			char[] array = input.toCharArray();
			for (; i < length; i++) {
				char c2 = array[i];
				if (c2 >= 'a' && c2 <= 'z') {
					array[i] = (char) (c2 ^ ' ');
				}
			}
			return String.valueOf(array);
		}
		return input;
	}


	/**
	 * With thumbRtl TRUE, the end side stops at the icon (R.id.ad_icon) with width as the end
	 * margin; FALSE or null ties it to the parent end. A bias of 0 and constrainedWidth keep the
	 * view at its start edge and no wider than the space between its constraints.
	 */
	public static void setEndLayout(ConstraintLayout.LayoutParams constraintLayoutParams, Boolean thumbRtl, int width) {
		if (Boolean.TRUE.equals(thumbRtl)) {
			constraintLayoutParams.endToStart = R.id.ad_icon;
			constraintLayoutParams.setMarginEnd(width);
		} else {
			constraintLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
		}
		constraintLayoutParams.horizontalBias = 0.0F;
		constraintLayoutParams.constrainedWidth = true;
	}

	public static void setStartLayout(ConstraintLayout.LayoutParams constraintLayoutParams, Boolean thumbRtl, int startPadding) {
		// The test is the reverse of setEndLayout: only FALSE ties the start side to id
		// R.id.ad_icon, the id createAdLayout gives the icon. null takes the else branch in both
		// methods.
		if (Boolean.FALSE.equals(thumbRtl)) {
			constraintLayoutParams.startToEnd = R.id.ad_icon;
			constraintLayoutParams.setMarginStart(startPadding);
		} else {
			constraintLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
		}
	}

	/**
	 * Every id-based writer below skips a null value entirely and writes no header, so an absent
	 * field simply does not appear in the parcel.
	 */
	public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
		if (bundle == null) {
			return;
		}
		// Header first, then the payload, then finishVariableHeader patches in the length. Each
		// begin/finish pair must wrap exactly one payload.
		int start = beginVariableHeader(parcel, id);
		parcel.writeBundle(bundle);
		finishVariableHeader(parcel, start);
	}
	public static void writeByteArray(Parcel parcel, int id, byte[] bytes) {
		if (bytes == null) {
			return;
		}
		int start = beginVariableHeader(parcel, id);
		parcel.writeByteArray(bytes);
		finishVariableHeader(parcel, start);
	}

	public static void writeBinder(Parcel parcel, int id, IBinder binder) {
		if (binder == null) {
			return;
		}
		int start = beginVariableHeader(parcel, id);
		parcel.writeStrongBinder(binder);
		finishVariableHeader(parcel, start);
	}

	public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
		if (parcelable == null) {
			return;
		}
		int start = beginVariableHeader(parcel, id);
		parcelable.writeToParcel(parcel, flags);
		finishVariableHeader(parcel, start);
	}

	public static void writeString(Parcel parcel, int id, String value) {
		if (value == null) {
			return;
		}
		int start = beginVariableHeader(parcel, id);
		parcel.writeString(value);
		finishVariableHeader(parcel, start);
	}

	public static void writeStringArray(Parcel parcel, int id, String[] strings) {
		if (strings == null) {
			return;
		}
		int start = beginVariableHeader(parcel, id);
		parcel.writeStringArray(strings);
		finishVariableHeader(parcel, start);
	}

	public static void writeStringList(Parcel parcel, int id, List list) {
		if (list == null) {
			return;
		}
		int start = beginVariableHeader(parcel, id);
		parcel.writeStringList(list);
		finishVariableHeader(parcel, start);
	}

	/**
	 * The payload is the element count, then one int per element: 0 for null, otherwise the
	 * element's byte length followed by its bytes.
	 */
	public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelables, int flags) {
		if (parcelables == null) {
			return;
		}
		int start = beginVariableHeader(parcel, id);
		int length = parcelables.length;
		parcel.writeInt(length);
		for (int index = 0; index < length; index++) {
			Parcelable parcelable = parcelables[index];
			if (parcelable == null) {
				parcel.writeInt(0);
			} else {
				// start2 marks the length slot. The 1 written there is overwritten once the
				// element's size is known. Example: an element that writes 12 bytes leaves 12 in
				// the slot, and the position then returns to the end of the element.
				int start2 = parcel.dataPosition();
				parcel.writeInt(1);
				int start3 = parcel.dataPosition();
				parcelable.writeToParcel(parcel, flags);
				int end2 = parcel.dataPosition();
				parcel.setDataPosition(start2);
				parcel.writeInt(end2 - start3);
				parcel.setDataPosition(end2);
			}
		}
		finishVariableHeader(parcel, start);
	}

	/**
	 * Same layout as writeParcelableArray, but every element is written with flags 0, and each
	 * item must be a Parcelable for the cast to succeed.
	 */
	public static void writeParcelableList(Parcel parcel, int id, List list) {
		if (list == null) {
			return;
		}
		int start = beginVariableHeader(parcel, id);
		int size = list.size();
		parcel.writeInt(size);
		for (int index = 0; index < size; index++) {
			Parcelable parcelable = (Parcelable) list.get(index);
			if (parcelable == null) {
				parcel.writeInt(0);
			} else {
				int start2 = parcel.dataPosition();
				parcel.writeInt(1);
				int start3 = parcel.dataPosition();
				parcelable.writeToParcel(parcel, 0);
				int end2 = parcel.dataPosition();
				parcel.setDataPosition(start2);
				parcel.writeInt(end2 - start3);
				parcel.setDataPosition(end2);
			}
		}
		finishVariableHeader(parcel, start);
	}

	// Writes a field header with a length placeholder and returns where the payload starts
	public static int beginVariableHeader(Parcel parcel, int id) {
		// The id keeps the low 16 bits and the high 16 are all ones, so an id above 0xffff would
		// overlap them. The next int is a zero placeholder for the length. The return value is the
		// position just after it; for example, a header written at 0 returns 8.
		parcel.writeInt(id | 0xffff0000);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/**
	 * Recursive: nested objects become nested Bundles, and arrays become typed arrays chosen by
	 * their first non-null element. A null argument gives null. Empty arrays are skipped silently,
	 * and arrays with only nulls or with unsupported element types are skipped with a warning.
	 */
	public static Bundle bundleFromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		Iterator<String> keys = json.keys();
		Bundle bundle = new Bundle();
		while (keys.hasNext()) {
			String next = keys.next();
			Object opt = json.opt(next);
			if (opt == null) {
				// opt returns JSONObject.NULL for a JSON null, not null, so such a value reaches
				// the final else and is logged as unsupported.
				continue;
			} else if (opt instanceof Boolean) {
				bundle.putBoolean(next, ((Boolean) opt).booleanValue());
			} else if (opt instanceof Double) {
				// The boxed type stored in json decides the Bundle type, so an Integer value
				// becomes an int and a Double becomes a double.
				bundle.putDouble(next, ((Double) opt).doubleValue());
			} else if (opt instanceof Integer) {
				bundle.putInt(next, ((Integer) opt).intValue());
			} else if (opt instanceof Long) {
				bundle.putLong(next, ((Long) opt).longValue());
			} else if (opt instanceof String) {
				bundle.putString(next, (String) opt);
			} else if (opt instanceof JSONArray) {
				JSONArray array = (JSONArray) opt;
				if (array.length() == 0) {
					continue;
				} else {
					int length = array.length();
					Object first = null;
					// Finds the first non-null element, whose type alone picks the array type.
					// Example: [null, 2, "x"] is treated as numeric, and both the null slot and
					// "x" become NaN through optDouble.
					for (int i = 0; first == null && i < length; i++) {
						if (!array.isNull(i)) {
							first = array.opt(i);
						} else {
							first = null;
						}
					}
					if (first == null) {
						Log.w("ViewUtils", "Expected JSONArray with at least 1 non-null element for key:".concat(String.valueOf(next)));
					} else if (first instanceof JSONObject) {
						Bundle[] bundles = new Bundle[length];
						for (int i = 0; i < length; i++) {
							// Null slots stay null in the Bundle array. An element that is not an
							// object gives null from optJSONObject, and therefore null from the
							// recursion.
							bundles[i] = !array.isNull(i) ? bundleFromJson(array.optJSONObject(i)) : null;
						}
						bundle.putParcelableArray(next, bundles);
					} else if (first instanceof Number) {
						double[] doubles = new double[array.length()];
						for (int i = 0; i < length; i++) {
							doubles[i] = array.optDouble(i);
						}
						bundle.putDoubleArray(next, doubles);
					} else if (first instanceof CharSequence) {
						String[] strings = new String[length];
						for (int i = 0; i < length; i++) {
							// Nulls are kept as null entries, and other elements become their
							// string form, so 2 becomes "2".
							strings[i] = !array.isNull(i) ? array.optString(i) : null;
						}
						bundle.putStringArray(next, strings);
					} else if (first instanceof Boolean) {
						boolean[] booleans = new boolean[length];
						for (int i = 0; i < length; i++) {
							// Elements that are missing or not booleans become false.
							booleans[i] = array.optBoolean(i);
						}
						bundle.putBooleanArray(next, booleans);
					} else {
						Log.w("ViewUtils", "JSONArray with unsupported type " + first.getClass().getCanonicalName() + " for key:" + next);
					}
				}
			} else if (opt instanceof JSONObject) {
				bundle.putBundle(next, bundleFromJson((JSONObject) opt));
			} else {
				Log.w("ViewUtils", "Unsupported type for key:".concat(String.valueOf(next)));
			}
		}
		return bundle;
	}

	/**
	 * Accepts 0 <= index < size. The negative-size check comes after the negative-index check, so
	 * (-1, -5) reports the index, while (2, -5) throws IllegalArgumentException.
	 */
	public static void checkElementIndex(int index, int size) {
		String message;
		if (index >= 0 && index < size) {
			return;
		}
		if (index < 0) {
			message = String.format("%s (%s) must not be negative", "index", index);
		} else if (size < 0) {
			throw new IllegalArgumentException("negative size: " + size);
		} else {
			message = String.format("%s (%s) must be less than size (%s)", "index", index, size);
		}
		throw new IndexOutOfBoundsException(message);
	}

	/**
	 * start is the value beginVariableHeader returned, and the length placeholder is the int just
	 * before it, hence start - 4. Example: a payload from 8 to 28 writes 20 at position 4 and
	 * leaves the position at 28 for the next field.
	 */
	public static void finishVariableHeader(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	/**
	 * Writes a presence flag of 1 followed by the object's own bytes with flags 0, or just 0.
	 * Unlike the id-based writers, it writes no header or length.
	 */
	public static void writeOptionalParcelable(Parcel parcel, Parcelable parcelable) {
		if (parcelable != null) {
			parcel.writeInt(1);
			parcelable.writeToParcel(parcel, 0);
			return;
		}
		parcel.writeInt(0);
	}

	/**
	 * Appends to list, creating one when it is null, and returns it. A null array returns the list
	 * unchanged. getString also accepts numbers and booleans, returning their string form.
	 */
	public static List jsonArrayToStringList(JSONArray array, ArrayList list) throws JSONException {
		if (list == null) {
			list = new ArrayList();
		}
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		}
		return list;
	}

	/**
	 * Accepts 0 <= start <= end <= size and picks the message for the first bound broken: start,
	 * then end, then their order. Example: (2, 1, 5) passes both range checks and reports that end
	 * is less than start.
	 */
	public static void checkFromToBounds(int start, int end, int size) {
		String message;
		if (start < 0 || end < start || end > size) {
			if (start < 0 || start > size) {
				message = boundsMessage(start, size, "start index");
			} else if (end < 0 || end > size) {
				message = boundsMessage(end, size, "end index");
			} else {
				message = String.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
			}
			throw new IndexOutOfBoundsException(message);
		}
	}

	/**
	 * Packs id into the low 16 bits and length into the high 16 bits of a single int, unlike
	 * beginVariableHeader's two ints. Example: id 2 with length 4 gives 0x00040002; a length of
	 * 0x10000 or more shifts out.
	 */
	public static void writeShortPair(Parcel parcel, int id, int length) {
		parcel.writeInt(id | (length << 16));
	}

	public static final void closeQuietly(Closeable closeable, Throwable cause) {

		// When cause is null, a failure from close propagates. Otherwise it is added to cause as
		// suppressed and is not thrown.
		try {
			if (closeable != null) {
				if (cause == null) {
					closeable.close();
				} else {
					try {
						closeable.close();
					} catch (Throwable closeError) {
						cause.addSuppressed(closeError);
					}
				}
			}
		} catch (Throwable undeclared) {
			// sneakyThrow rethrows the failure from close unchanged, so an IOException escapes
			// even though this method declares none.
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Returns the message rather than throwing it; only a negative size throws here. Example: (7,
	 * 5, "end index") gives "end index (7) must not be greater than size (5)".
	 */
	public static String boundsMessage(int index, int size, String desc) {
		String message;
		if (index < 0) {
			message = String.format("%s (%s) must not be negative", desc, index);
		} else if (size < 0) {
			throw new IllegalArgumentException("negative size: " + size);
		} else {
			message = String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
		}
		return message;
	}

	/**
	 * Builds an ad row from the renderer's headline, an optional body and an optional icon. layout
	 * is a spec string: a leading 'C' selects the chained branch below. Tokens found by
	 * findStyleToken tune the result: an 'i' token for the icon (size 'S', margin 'M', side "iR",
	 * or the "iLA" badge form), and a 'c' token with a digit for a call-to-action button.
	 */
	public static ConstraintLayout createAdLayout(Context context, NativeAdRenderer renderer, String layout) {
		ConstraintLayout adLayout = new ConstraintLayout(context);
		// Item padding is used on all four sides. clipToPadding is off so children may draw into
		// that padding.
		int margins = (int) IntruderStore.getAttrDimension(context, R.attr.listPreferredItemPaddingStart);
		adLayout.setPadding(margins, margins, margins, margins);
		adLayout.setClipToPadding(false);
		// 8dp in pixels, rounded. It is the gap between chained views, and half of it spaces the
		// icon from the headline.
		int horizontalMargin = Math.round(IntruderStore.dpToPxFloat(context, 8F));
		AdTextView adNoticeText = new AdTextView(adLayout.getContext(), null);
		adNoticeText.setId(R.id.ad_notice);
		adNoticeText.setText("Ad");
		adLayout.addView(adNoticeText);

		Context headlineContext = adLayout.getContext();
		final AdTextView adHeadlineText = new AdTextView(headlineContext, null);
		adHeadlineText.setId(R.id.ad_headline);

		// Resolves the theme's list-item text appearance, or 0 when the attribute is unset. The
		// body below does the same with the secondary appearance.
		TypedArray headlineAppearance = headlineContext.obtainStyledAttributes(new int[]{R.attr.textAppearanceListItem});
		int headlineAppearanceId = headlineAppearance.getResourceId(0, 0);
		headlineAppearance.recycle();

		adHeadlineText.setTextAppearance(headlineAppearanceId);
		adHeadlineText.setSingleLine();
		adHeadlineText.setEllipsize(TextUtils.TruncateAt.END);
		renderer.bindView(adHeadlineText);
		adLayout.addView(adHeadlineText);

		TextView bodyView;
		AdTextView adBodyText = null;
		String bodyText = renderer.getDetailText();
		// With an empty body no body view is created and bodyView stays null, which every
		// branch below checks.
		if (TextUtils.isEmpty(bodyText)) {
			bodyView = adBodyText;
		} else {
			Context bodyContext = adLayout.getContext();
			adBodyText = new AdTextView(bodyContext, null);
			bodyView = adBodyText;
			bodyView.setText(bodyText);
			// The body takes R.id.ad_cta. Form -2 of layoutAdViews aligns the notice's baseline to
			// this id, and a replacement button below keeps it.
			bodyView.setId(R.id.ad_cta);
			adBodyText.setAllCaps(false);

			TypedArray bodyAppearance = bodyContext.obtainStyledAttributes(new int[]{R.attr.textAppearanceListItemSecondary});
			int bodyAppearanceId = bodyAppearance.getResourceId(0, 0);
			bodyAppearance.recycle();

			bodyView.setTextAppearance(bodyAppearanceId);
			bodyView.setTextColor(IntruderStore.resolveColor(bodyContext, android.R.attr.textColorSecondary));
			bodyView.setEllipsize(TextUtils.TruncateAt.END);
			bodyView.setSingleLine();
			adLayout.addView(bodyView);
		}

		// The icon is optional. Only when present does it get R.id.ad_icon, the id that
		// setStartLayout and setEndLayout attach to.
		final View adIconView = renderer.createIconView(context);
		if (adIconView != null) {
			adIconView.setId(R.id.ad_icon);
			adLayout.addView(adIconView);
		}

		// C branch. With neither icon nor body, the notice and headline form one chain. Otherwise
		// the measured widths decide between a single row and a stacked form.
		if (layout.startsWith("C")) {
			ConstraintLayout.LayoutParams noticeLayout = (ConstraintLayout.LayoutParams) adNoticeText.getLayoutParams();
			noticeLayout.baselineToBaseline = R.id.ad_headline;

			ConstraintLayout.LayoutParams headlineLayout = (ConstraintLayout.LayoutParams) adHeadlineText.getLayoutParams();
			if (adIconView == null && bodyView == null) {
				headlineLayout.constrainedWidth = true;
				arrangeChain(adNoticeText, adHeadlineText, null, null, adLayout, horizontalMargin);
			} else {
				Context layoutContext = adLayout.getContext();

				// Natural widths from measure. The icon size comes from the 'S' value of the 'i'
				// token, or 28dp when there is no token or no 'S'.
				int noticeWidth = measure(adNoticeText)[0];
				int headlineWidth = measure(adHeadlineText)[0];
				int bodyWidth = bodyView != null
						? measure(bodyView)[0]
						: 0;
				String style = findStyleToken(layout, 'i');
				final int iconSize;
				if (adIconView != null) {
					ViewGroup.MarginLayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams) adIconView.getLayoutParams();
					iconSize = parseDimensionOrDefault(layoutContext, style, 'S', 28);
					iconLayoutParams.height = iconSize;
					iconLayoutParams.width = iconSize;
				} else {
					iconSize = 0;
				}

				DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
				// The shorter screen side minus the row's padding, so the result is the same in
				// either orientation.
				int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - adLayout.getPaddingStart() - adLayout.getPaddingEnd();

				// collapseToFixWidth is notice plus headline plus one gap, and oneLineWidth adds
				// the body and another gap. Example: notice 40, headline 200, body 120 and a gap
				// of 16 give 256 and 392.
				int collapseToFixWidth = noticeWidth + headlineWidth + horizontalMargin;
				int oneLineWidth = bodyView != null
						? bodyWidth + horizontalMargin + collapseToFixWidth
						: collapseToFixWidth;
				// A single row is used only when everything fits the width and the wider of the
				// notice-and-headline group and the body is at most 60% of it. For example, a
				// width of 1000 allows 600.
				if (oneLineWidth <= width) {
					float widestLine = Math.max(collapseToFixWidth, bodyWidth);
					float maxLineWidth = width * 0.6F;
					if (!(widestLine > maxLineWidth)) {
						// Even then, an icon that would bring the row to 60% or more moves above
						// the text instead: it is centred and grown by half a gap, and the
						// headline hangs below it with the body on its baseline. With oneLineWidth
						// 392, icon 84 and gap 16, the total of 492 stays under 600, so the row
						// goes to arrangeChain.
						if (adIconView != null
								&& !((adIconView != null ? oneLineWidth + (iconSize + horizontalMargin) : oneLineWidth) < maxLineWidth)) {
							int halfMargins = horizontalMargin / 2;
							ConstraintLayout.LayoutParams iconLayout = (ConstraintLayout.LayoutParams) adIconView.getLayoutParams();
							iconLayout.width = iconLayout.height = iconSize + halfMargins;
							iconLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
							iconLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;

							headlineLayout.topToBottom = R.id.ad_icon;
							headlineLayout.topMargin = halfMargins;
							chainViews(horizontalMargin,
									nonNullViews(adNoticeText, adHeadlineText, bodyView));
							if (bodyView != null) {
								((ConstraintLayout.LayoutParams) bodyView.getLayoutParams()).baselineToBaseline = R.id.ad_headline;
							}

							return adLayout;
						}
						// arrangeChain takes adBodyText as rightView and the icon as endView, so
						// the icon closes the chain at the end of the row.
						arrangeChain(adNoticeText, adHeadlineText, adBodyText, adIconView, adLayout, horizontalMargin);
						return adLayout;
					}
				}

				// Stacked form: the icon, if any, goes on top. The notice and headline then chain
				// on one line, and the body or button sits on its own line under the headline.
				if (adIconView != null) {
					int halfMargins = horizontalMargin / 2;
					ConstraintLayout.LayoutParams iconLayout = (ConstraintLayout.LayoutParams) adIconView.getLayoutParams();
					iconLayout.width = iconLayout.height = iconSize + halfMargins;
					iconLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
					iconLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
					headlineLayout.topToBottom = R.id.ad_icon;
					headlineLayout.topMargin = halfMargins;
				}

				headlineLayout.constrainedWidth = true;
				chainViews(horizontalMargin, adNoticeText, adHeadlineText);
				if (bodyView != null) {
					// The digit after 'c' picks the button style: 1 is outlined, 2 is outlined
					// with a stroke in the text colour, 3 is borderless, 4 is small, and anything
					// else uses the default style. A 'c' with no digits makes parseInt throw
					// NumberFormatException.
					String buttonStyle = findStyleToken(layout, 'c');
					if (buttonStyle != null) {
						// Replace the body text with a call-to-action button of the requested style
						MaterialButton actionButton;
						switch (Integer.parseInt(buttonStyle.substring(1))) {
							case 1:
								actionButton = new MaterialButton(layoutContext,
										null,
										R.attr.materialButtonOutlinedStyle);
								break;
							case 2:
								actionButton = new MaterialButton(layoutContext,
										null,
										R.attr.materialButtonOutlinedStyle);
								actionButton.setStrokeColor(actionButton.getTextColors());
								break;
							case 3:
								actionButton = new MaterialButton(layoutContext,
										null,
										R.attr.borderlessButtonStyle);
								break;
							case 4:
								actionButton = new MaterialButton(layoutContext,
										null,
										R.attr.buttonStyleSmall);
								break;
							default:
								actionButton = new MaterialButton(layoutContext,
										null,
										R.attr.materialButtonStyle);
								break;
						}

						actionButton.setAllCaps(false);
						actionButton.setId(R.id.ad_cta);
						actionButton.setSingleLine();
						actionButton.setEllipsize(TextUtils.TruncateAt.END);
						actionButton.setText(adBodyText.getText());
						// The button takes the body view's index and layout params, so the
						// constraints set afterwards through bodyView apply to the button.
						ViewGroup parent = (ViewGroup) bodyView.getParent();
						int index = parent.indexOfChild(bodyView);
						parent.removeView(bodyView);
						parent.addView(actionButton, index, bodyView.getLayoutParams());
						actionButton.setId(bodyView.getId());
						bodyView = actionButton;
					}

					// Centred under the headline, with half a gap above.
					ConstraintLayout.LayoutParams actionLayout = (ConstraintLayout.LayoutParams) bodyView.getLayoutParams();
					actionLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
					actionLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
					actionLayout.topToBottom = R.id.ad_headline;
					actionLayout.topMargin = horizontalMargin / 2;
				}
			}

			return adLayout;
		}

		// Forms without 'C'. "iLA" with no icon view turns the "Ad" notice into a square badge of
		// icon size in the icon's place. "iLA2" colours the badge text with colorPrimary; other
		// "iLA" forms give it a colorPrimary background at alpha 15 out of 255.
		final String style = findStyleToken(layout, 'i');
		if (adIconView == null
				&& style != null
				&& style.startsWith("iLA")) {
			Context layoutContext = adLayout.getContext();
			int iconSize = parseDimensionOrDefault(layoutContext, style, 'S', 28);
			int iconMargin = parseDimensionOrDefault(layoutContext, style, 'M', 8);

			ConstraintLayout.LayoutParams noticeLayout = (ConstraintLayout.LayoutParams) adNoticeText.getLayoutParams();
			noticeLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
			noticeLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
			noticeLayout.height = iconSize;
			noticeLayout.width = iconSize;
			adNoticeText.setGravity(Gravity.CENTER);
			if (style.startsWith("iLA2")) {
				adNoticeText.setTextColor(IntruderStore.resolveColor(
						layoutContext,
						R.attr.colorPrimary));
			} else {
				adNoticeText.setBackgroundColor(
						ColorUtils.setAlphaComponent(IntruderStore.resolveColor(
								layoutContext,
								R.attr.colorPrimary), 15));
			}
			// The notice is passed as null, so layoutAdViews places the headline and body as if
			// there were no notice. The badge's size and margin stand in for an icon, and the
			// headline still starts after R.id.ad_notice, the badge.
			layoutAdViews(null, adHeadlineText, adBodyText,
					adLayout, null, iconSize, iconMargin, horizontalMargin);
			return adLayout;
		}

		Boolean rtl;
		int iconSize;
		int iconMargin;
		// With an icon, the icon is centred vertically at its 'S' size (28dp by default). It is
		// pinned to the end when there is no 'i' token or the token starts with "iR". Otherwise it
		// gets no horizontal constraint here, and setStartLayout attaches the text after it.
		if (adIconView != null) {
			iconMargin = parseDimensionOrDefault(context, style, 'M', 8);
			ConstraintLayout.LayoutParams iconLayout = (ConstraintLayout.LayoutParams) adIconView.getLayoutParams();
			iconSize = parseDimensionOrDefault(context, style, 'S', 28);
			iconLayout.height = iconSize;
			iconLayout.width = iconSize;
			iconLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
			iconLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

			boolean iconAtEnd = style == null || style.startsWith("iR");
			rtl = iconAtEnd;
			if (iconAtEnd) {
				iconLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
			}
		} else {
			// With no icon, rtl is null, so setStartLayout and setEndLayout use the parent edges.
			iconMargin = 0;
			rtl = null;
			iconSize = 0;
		}

		layoutAdViews(adNoticeText, adHeadlineText, adBodyText,
				adLayout, rtl, iconSize, iconMargin, horizontalMargin);

		return adLayout;
	}

	/**
	 * Expects the reader to be at an array and consumes it through the closing bracket. nextString
	 * also accepts numbers and returns their text.
	 */
	public static ArrayList readStringList(JsonReader jsonReader) throws IOException {
		ArrayList arrayList = new ArrayList();
		jsonReader.beginArray();
		while (jsonReader.hasNext()) {
			arrayList.add(jsonReader.nextString());
		}
		jsonReader.endArray();
		return arrayList;
	}

	/**
	 * Mutually recursive with readJsonObject. Numbers always become doubles, so 3 reads back as
	 * 3.0. A JSON null takes the final branch and throws IllegalStateException.
	 */
	public static JSONArray readJsonArray(JsonReader jsonReader) throws IOException, JSONException {
		JSONArray array = new JSONArray();
		jsonReader.beginArray();
		while (jsonReader.hasNext()) {
			JsonToken peek = jsonReader.peek();
			if (JsonToken.BEGIN_ARRAY.equals(peek)) {
				array.put(readJsonArray(jsonReader));
			} else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
				array.put(readJsonObject(jsonReader));
			} else if (JsonToken.BOOLEAN.equals(peek)) {
				array.put(jsonReader.nextBoolean());
			} else if (JsonToken.NUMBER.equals(peek)) {
				array.put(jsonReader.nextDouble());
			} else if (JsonToken.STRING.equals(peek)) {
				array.put(jsonReader.nextString());
			} else {
				throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(peek)));
			}
		}
		jsonReader.endArray();
		return array;
	}

	/**
	 * A missing key and a value that is not an object both end in the catch. The catch puts a new
	 * empty object under key, replacing any non-object value.
	 */
	public static JSONObject getOrCreateJsonObject(String key, JSONObject parent) throws JSONException {
		JSONObject child;
		try {
			child = parent.getJSONObject(key);
		} catch (JSONException unused) {
			JSONObject created = new JSONObject();
			parent.put(key, created);
			child = created;
		}
		return child;
	}

	/**
	 * Same token handling as readJsonArray, with each value stored under the name read just before
	 * it.
	 */
	public static JSONObject readJsonObject(JsonReader jsonReader) throws IOException, JSONException {
		JSONObject object = new JSONObject();
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String nextName = jsonReader.nextName();
			JsonToken peek = jsonReader.peek();
			if (JsonToken.BEGIN_ARRAY.equals(peek)) {
				object.put(nextName, readJsonArray(jsonReader));
			} else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
				object.put(nextName, readJsonObject(jsonReader));
			} else if (JsonToken.BOOLEAN.equals(peek)) {
				object.put(nextName, jsonReader.nextBoolean());
			} else if (JsonToken.NUMBER.equals(peek)) {
				object.put(nextName, jsonReader.nextDouble());
			} else if (JsonToken.STRING.equals(peek)) {
				object.put(nextName, jsonReader.nextString());
			} else {
				throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(peek)));
			}
		}
		jsonReader.endObject();
		return object;
	}

	/**
	 * A JSONException from array.get or from an unsupported element, including JSONObject.NULL, is
	 * wrapped in an IOException.
	 */
	public static void writeJsonArray(JsonWriter jsonWriter, JSONArray array) throws IOException {
		try {
			jsonWriter.beginArray();
			for (int i = 0; i < array.length(); i++) {
				Object obj = array.get(i);
				if (obj instanceof String) {
					jsonWriter.value((String) obj);
				} else if (obj instanceof Number) {
					jsonWriter.value((Number) obj);
				} else if (obj instanceof Boolean) {
					jsonWriter.value(((Boolean) obj).booleanValue());
				} else if (obj instanceof JSONObject) {
					writeJsonObject(jsonWriter, (JSONObject) obj);
				} else if (obj instanceof JSONArray) {
					writeJsonArray(jsonWriter, (JSONArray) obj);
				} else {
					throw new JSONException("unable to write field: " + obj);
				}
			}
			jsonWriter.endArray();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Keys are written in the order object.keys() gives. As in writeJsonArray, JSON errors surface
	 * as IOException.
	 */
	public static void writeJsonObject(JsonWriter jsonWriter, JSONObject object) throws IOException {
		try {
			jsonWriter.beginObject();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String next = keys.next();
				Object obj = object.get(next);
				if (obj instanceof String) {
					jsonWriter.name(next).value((String) obj);
				} else if (obj instanceof Number) {
					jsonWriter.name(next).value((Number) obj);
				} else if (obj instanceof Boolean) {
					jsonWriter.name(next).value(((Boolean) obj).booleanValue());
				} else if (obj instanceof JSONObject) {
					// name() returns the same writer, so the nested call writes its value under
					// that key.
					writeJsonObject(jsonWriter.name(next), (JSONObject) obj);
				} else if (obj instanceof JSONArray) {
					writeJsonArray(jsonWriter.name(next), (JSONArray) obj);
				} else {
					throw new JSONException("unable to write field: " + obj);
				}
			}
			jsonWriter.endObject();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Places the notice, headline and body (the notice and body may be null) in one of three forms
	 * chosen from measured widths. rtl (TRUE, FALSE or null) is passed on to setStartLayout and
	 * setEndLayout to choose between the icon and the parent edges.
	 */
	public static void layoutAdViews(AdTextView adNoticeText, AdTextView adHeadlineText,
	                                 AdTextView adBodyText, ConstraintLayout adLayout, Boolean rtl, int iconSize, int iconMargin, int margin) {
		ConstraintLayout.LayoutParams bodyLayout;
		ConstraintLayout.LayoutParams headlineLayout = (ConstraintLayout.LayoutParams) adHeadlineText.getLayoutParams();
		// 1: single line, 2: body on a second line, -2: headline on top, notice and body below
		int layout = 1;
		if (adBodyText != null) {
			DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
			int availableWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - adLayout.getPaddingStart() - adLayout.getPaddingEnd();
			// The reserved space is the gaps (two with a notice, one without) plus the icon size
			// and margin. Example: a width of 1000, margin 16, icon 84 and iconMargin 24, with a
			// notice, leave 1000 - 140 = 860 for the texts.
			int totalFixedWidth = (adNoticeText != null ? 2 : 1) * margin + (iconSize + iconMargin);
			int fixedWidth = availableWidth - totalFixedWidth;
			int noticeWidth = adNoticeText != null ? measure(adNoticeText)[0] : 0;
			int headlineWidth = measure(adHeadlineText)[0];
			int bodyWidth = measure(adBodyText)[0];
			int collapseToFixWidth = noticeWidth + headlineWidth + bodyWidth;
			// If the three widths exceed that space, the body moves down. When a notice exists and
			// notice plus body plus a gap is narrower than the headline, form -2 puts the notice
			// and body together under the headline. Example: headline 700, notice 40 and body 200
			// give 256 < 700, so the form is -2.
			if (collapseToFixWidth > fixedWidth) {
				if (adNoticeText != null && (noticeWidth + bodyWidth) + margin < headlineWidth) {
					layout = -2;
				} else {
					layout = 2;
				}
			}
		}
		if (layout == 1) {
			// Single row: at least the standard list item height, with the headline centred
			// vertically and the notice and body on its baseline.
			adLayout.setMinHeight((int) IntruderStore.getAttrDimension(adLayout.getContext(), R.attr.listPreferredItemHeight));
			if (adNoticeText != null) {
				ConstraintLayout.LayoutParams noticeLayout = (ConstraintLayout.LayoutParams) adNoticeText.getLayoutParams();
				setStartLayout(noticeLayout, rtl, iconMargin);
				noticeLayout.baselineToBaseline = R.id.ad_headline;
			}

			headlineLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
			headlineLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
			// Also set when adNoticeText is null. In the "iLA" form this id belongs to the badge.
			headlineLayout.startToEnd = R.id.ad_notice;
			headlineLayout.setMarginStart(adNoticeText != null ? margin : iconMargin);
			if (adBodyText != null) {
				bodyLayout = (ConstraintLayout.LayoutParams) adBodyText.getLayoutParams();
				bodyLayout.startToEnd = R.id.ad_headline;
				bodyLayout.baselineToBaseline = R.id.ad_headline;
				bodyLayout.setMarginStart(margin);
			} else {
				// Without a body, the headline's end closes the row, at the icon or the parent.
				setEndLayout(headlineLayout, rtl, iconMargin);
			}
		} else if (layout == 2) {
			if (adNoticeText != null) {
				ConstraintLayout.LayoutParams noticeLayout = (ConstraintLayout.LayoutParams) adNoticeText.getLayoutParams();
				setStartLayout(noticeLayout, rtl, iconMargin);
				noticeLayout.baselineToBaseline = R.id.ad_headline;
			}

			headlineLayout.startToEnd = R.id.ad_notice;
			headlineLayout.setMarginStart(adNoticeText == null ? iconMargin : margin);
			setEndLayout(headlineLayout, rtl, iconMargin);
			bodyLayout = (ConstraintLayout.LayoutParams) adBodyText.getLayoutParams();
			bodyLayout.topToBottom = R.id.ad_headline;
			// The body lines up with the first view of the row above: the notice, or the headline
			// when the notice is null.
			bodyLayout.startToStart = adNoticeText == null ? R.id.ad_headline : R.id.ad_notice;
			setEndLayout(bodyLayout, rtl, iconMargin);
		} else if (layout == -2) {
			// Form -2 reuses bodyLayout for the notice's params. The notice goes under the
			// headline's start and onto the body's baseline (R.id.ad_cta), and its text gains a
			// trailing " - " before the body.
			bodyLayout = (ConstraintLayout.LayoutParams) adNoticeText.getLayoutParams();
			bodyLayout.startToStart = R.id.ad_headline;
			bodyLayout.baselineToBaseline = R.id.ad_cta;
			adNoticeText.setText("Ad - ");

			setStartLayout(headlineLayout, rtl, iconMargin);
			setEndLayout(headlineLayout, rtl, iconMargin);
			ConstraintLayout.LayoutParams adBodyLayout = (ConstraintLayout.LayoutParams) adBodyText.getLayoutParams();
			adBodyLayout.topToBottom = R.id.ad_headline;
			adBodyLayout.startToEnd = R.id.ad_notice;
			setEndLayout(adBodyLayout, rtl, iconMargin);
		}
	}

	/**
	 * Follows keys[0] through keys[length - 2] into nested objects; the last key is not followed.
	 * null at any step returns null, and one key or none returns obj itself.
	 */
	public static JSONObject optNestedObject(JSONObject obj, String[] keys) {
		for (int i = 0; i < keys.length - 1; i++) {
			if (obj == null) {
				return null;
			}
			obj = obj.optJSONObject(keys[i]);
		}
		return obj;
	}

	/**
	 * Maps and Lists are written recursively. Map entries with keys that are not Strings are
	 * skipped, and any other type is written as JSON null rather than failing.
	 */
	public static void writeJsonValue(JsonWriter jsonWriter, Object obj) throws IOException {
		if (obj == null) {
			jsonWriter.nullValue();
			return;
		} else if (obj instanceof Number) {
			jsonWriter.value((Number) obj);
			return;
		} else if (obj instanceof Boolean) {
			jsonWriter.value(((Boolean) obj).booleanValue());
			return;
		} else if (obj instanceof String) {
			jsonWriter.value((String) obj);
			return;
		}

		if (obj instanceof JSONObject) {
			writeJsonObject(jsonWriter, (JSONObject) obj);
		} else if (obj instanceof Map) {
			jsonWriter.beginObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
				Object key = entry.getKey();
				if (key instanceof String) {
					Object value = entry.getValue();
					writeJsonValue(jsonWriter.name((String) key), value);
				}
			}
			jsonWriter.endObject();
		} else if (obj instanceof List) {
			jsonWriter.beginArray();
			for (Object item : (List<?>) obj) {
				writeJsonValue(jsonWriter, item);
			}
			jsonWriter.endArray();
		} else {
			jsonWriter.nullValue();
		}
	}

	public static String formatDatePattern(long date, String pattern) {
		// Each letter pair (or a trailing single letter) is replaced by its SimpleDateFormat
		// output, and the index moves past that output, whatever its length
		for (int i = 0; i < pattern.length(); i++) {
			if (Character.isLetter(pattern.charAt(i))) {
				// Example: "HH:mm" at 09:05 first becomes "09:mm" and the index moves to 1; at
				// index 3, "mm" becomes "05", giving "09:05". A run of three letters is split into
				// a pair and a single letter.
				String format = pattern.substring(i, Math.min(i + 2, pattern.length()));
				String text = new SimpleDateFormat(format, Locale.US)
								.format(new Date(date));
				pattern = pattern.substring(0, i) + text + pattern.substring(i + format.length());
				i += text.length() - 1;
			}
		}

		StringBuilder builder = new StringBuilder();
		// The formatted text then goes through splitEntries, so single commas act as separators
		// and disappear. Entries marked '^' are replaced by FileUtils.transformEntry of their
		// text.
		for (String string : splitEntries(pattern)) {
			if (string.charAt(0) == '^') {
				string = FileUtils.transformEntry(string.substring(1));
			}
			builder.append(string);
		}
		return builder.toString();
	}

	/**
	 * A screen with a toolbar (titled, its menu from the fragment when a listener is given) whose
	 * content layout goes into the frame's content_holder.
	 */
	public static View createContentView(androidx.fragment.app.Fragment fragment, android.view.LayoutInflater inflater,
			android.view.ViewGroup container, int frameLayout, int contentLayout, int title,
			androidx.appcompat.widget.Toolbar.OnMenuItemClickListener listener) {
		View root = inflater.inflate(frameLayout, container, false);
		// The content is attached directly (attachToRoot true) to content_holder inside the frame,
		// while the frame itself is not attached to container.
		inflater.inflate(contentLayout, root.findViewById(ls.gesture.R.id.content_holder), true);
		androidx.appcompat.widget.Toolbar toolbar = root.findViewById(ls.gesture.R.id.toolbar);
		toolbar.setTitle(title);
		if (listener != null) {
			// The fragment fills the toolbar's own menu. Without a listener, the toolbar gets no
			// menu at all.
			fragment.onCreateOptionsMenu(toolbar.getMenu(), new android.view.MenuInflater(toolbar.getContext()));
			toolbar.setOnMenuItemClickListener(listener);
		}
		return root;
	}

	public static SpannableStringBuilder buildTitleWithSubtitle(Context context, String line1, String line2) {
		// line1 gets a 2dp underline width. The size span is set before line2 is appended, so only
		// line1 is doubled, while the centre alignment set afterwards covers both lines.
		SpannableStringBuilder builder = buildStyledText(
				line1, IntruderStore.dpToPxFloat(context, 2.0F));

		builder.setSpan(new RelativeSizeSpan(2.0F), 0, builder.length(), 0);
		builder.append(System.lineSeparator()).append(line2);
		builder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, builder.length(), 0);

		return builder;
	}

	// Reads the number after the given letter; a trailing 'P' means raw pixels instead of dp
	public static int parseDimensionOrDefault(Context context, String configValue, char letter, int defaultDp) {
		if (configValue == null) {
			return IntruderStore.dpToPx(context, defaultDp);
		}

		int sizeKeyIndex = configValue.indexOf(letter);
		if (sizeKeyIndex == -1) {
			return IntruderStore.dpToPx(context, defaultDp);
		}

		// Only the first occurrence of letter counts. Example: in "S40M12P", 'S' gives 40 passed
		// through IntruderStore.dpToPx and 'M' gives a raw 12. A letter with no digits after it makes parseInt
		// throw NumberFormatException.
		String sizeAsStr = readDigits(++sizeKeyIndex, configValue);
		int size = Integer.parseInt(sizeAsStr);
		// sizeKeyIndex now points just past the digits, where a 'P' would mark raw pixels.
		sizeKeyIndex += sizeAsStr.length();
		if (sizeKeyIndex >= configValue.length() || configValue.charAt(sizeKeyIndex) != 'P') {
			size = IntruderStore.dpToPx(context, size);
		}

		return size;
	}

	/**
	 * Links the views into one packed horizontal chain in array order. Every view needs an id,
	 * since neighbours refer to each other through getId. A single view gets both parent
	 * constraints, and an empty array does nothing.
	 */
	public static void chainViews(int margin, View... views) {
		int lastPos = views.length;
		for (int i = 0; i < lastPos; i++) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) views[i].getLayoutParams();
			// The first view starts at the parent, the others follow the previous view
			if (i != 0) {
				layoutParams.startToEnd = views[i - 1].getId();
				layoutParams.setMarginStart(margin);
			} else {
				layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
				layoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
			}

			// The last view ends at the parent, the others lead to the next view
			if (i != lastPos - 1) {
				layoutParams.endToStart = views[i + 1].getId();
			} else {
				layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
			}
		}
	}

	public static void invokeCollapsePanels(Object obj, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class cls = obj.getClass();
		// The second half of args holds the parameter Class objects and the first half the values,
		// so (true, boolean.class) calls collapsePanels(true). With an odd count, the extra item
		// goes to the types.
		Class[] parameterTypes = Arrays.copyOfRange(args, args.length / 2, args.length, Class[].class);
		// Searches declared methods up the superclass chain, so a private method in a superclass
		// is found. The first match is made accessible and invoked with the value half.
		while (cls != null) {
			Method method;
			try {
				method = cls.getDeclaredMethod("collapsePanels", parameterTypes);
			} catch (NoSuchMethodException unused) {
				cls = cls.getSuperclass();
				continue;
			}
			method.setAccessible(true);
			method.invoke(obj, Arrays.copyOfRange(args, 0, args.length / 2));
			return;
		}
		// Reached only when no class in the chain declares a matching method.
		throw new NoSuchMethodException("collapsePanels(" + TextUtils.join(", ", parameterTypes) + ")");
	}

	public static Object newInstanceReflectively(String className, Object... args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// Same args convention as invokeCollapsePanels, applied to a declared constructor of the
		// class named className, which is made accessible before the call.
		Constructor<?> declaredConstructor = Class.forName(className).getDeclaredConstructor(Arrays.copyOfRange(args, args.length / 2, args.length, Class[].class));
		declaredConstructor.setAccessible(true);
		return declaredConstructor.newInstance(Arrays.copyOfRange(args, 0, args.length / 2));
	}

	/**
	 * Keeps the order of the non-null views. An all-null input gives an empty array.
	 */
	public static View[] nonNullViews(View... views) {
		ArrayList arrayList = new ArrayList(views.length);
		for (View view : views) {
			if (view != null) {
				arrayList.add(view);
			}
		}
		return (View[]) arrayList.toArray(new View[0]);
	}

	/**
	 * Returns the run of ASCII digits that begins at start, possibly empty. For example, (1,
	 * "S40M") gives "40".
	 */
	public static String readDigits(int start, String text) {
		int end;
		int length = text.length();
		int index = start;
		while (true) {
			if (index >= text.length()) {
				end = length;
				break;
			}
			char charAt = text.charAt(index);
			if (charAt < '0' || charAt > '9') {
				end = index;
				break;
			}
			index++;
		}
		return text.substring(start, end);
	}

	/**
	 * The token of a layout spec that starts with letter, up to the next lower-case letter; null
	 * when the letter is absent. Example: in "Cc3" 'c' gives "c3"; in "CiRS40c2" 'i' gives "iRS40".
	 */
	public static String findStyleToken(String spec, char letter) {
		int start = spec.indexOf(letter);
		if (start == -1) {
			return null;
		}
		int end = start + 1;
		// Digits and upper-case letters continue the token, so "iRS40" stops at the 'c' of "c2".
		while (end < spec.length() && !Character.isLowerCase(spec.charAt(end))) {
			end++;
		}
		return spec.substring(start, end);
	}

	/** Size the view asks for with no limits, as {width, height}. */
	public static int[] measure(View view) {
		// UNSPECIFIED on both axes lets the view report its natural size. The view keeps these
		// measured values until its next layout pass.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
	}

	public static int[] measureText(TextView textView) {
		return measure(textView);
	}

	public static void removeItem(View view) {
		removeFromParent(view);
	}

	/** The list of a list screen gets the id AdFragment looks it up by. */
	public static void setupList(RecyclerView listView) {
		listView.setId(android.R.id.list);
	}

	/** A scrolling column: child 0 is the vertical LinearLayout the rows go into. */
	public static ViewGroup createScrollContainer(Context context) {
		// fillViewport stretches the column to at least the scroll view's height, even when there
		// are few rows.
		NestedScrollView scrollView = new NestedScrollView(context);
		scrollView.setFillViewport(true);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return scrollView;
	}

	public static ViewGroup createListContainer(Context context) {
		return createScrollContainer(context);
	}

	/** A page without the toolbar frame; flag 1 lets its root fit the system windows. */
	public static View inflate(LayoutInflater inflater, ViewGroup container, int layout, int flag) {
		// Not attached to container, so the caller adds the returned view.
		View view = inflater.inflate(layout, container, false);
		if (flag == 1) {
			view.setFitsSystemWindows(true);
		}
		return view;
	}

	/**
	 * A page in the frame layout (e.g. fragment_base): content (a View, or a layout id to inflate)
	 * goes into R.id.content_frame, the title (string id or text, null for none) onto the
	 * collapsing toolbar or the toolbar, whose navigation button goes back. A menu callback fills
	 * and handles the toolbar menu.
	 */
	public static View wrapContent(Fragment fragment, LayoutInflater inflater, ViewGroup container, int layout, Object content, Object title, OptionsMenuCallback menu) {
		View root = inflater.inflate(layout, container, false);
		ViewGroup frame = root.findViewById(R.id.content_frame);
		// content may be a layout id, which is inflated against frame but not attached, or a ready
		// View. Either way it fills the frame.
		View contentView = content instanceof Integer ? inflater.inflate((Integer) content, frame, false) : (View) content;
		frame.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Toolbar toolbar = root.findViewById(R.id.toolbar);
		// A layout without R.id.toolbar skips the title, the back button and the menu.
		if (toolbar != null) {
			CharSequence text = SettingsStore.resolveText(inflater.getContext(), title);
			// Inside a CollapsingToolbarLayout, the title goes on that layout, which draws it;
			// otherwise it goes on the toolbar itself.
			if (toolbar.getParent() instanceof CollapsingToolbarLayout) {
				((CollapsingToolbarLayout) toolbar.getParent()).setTitle(text);
			} else {
				toolbar.setTitle(text);
			}
			toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
			// Resolved at click time; requireActivity throws if the fragment is no longer attached
			// to an activity.
			toolbar.setNavigationOnClickListener(v -> fragment.requireActivity().onBackPressed());
			if (menu != null) {
				menu.onCreateOptionsMenu(toolbar.getMenu(), new MenuInflater(inflater.getContext()));
				// Prepared once, right after creation; nothing here prepares the menu again later.
				menu.onPrepareOptionsMenu(toolbar.getMenu());
				toolbar.setOnMenuItemClickListener(menu::onOptionsItemSelected);
			}
		}
		return root;
	}

	public static View inflateLayout(Fragment fragment, LayoutInflater inflater, ViewGroup container, int layout, Object content, Object title, OptionsMenuCallback menu) {
		return wrapContent(fragment, inflater, container, layout, content, title, menu);
	}

	public static View inflate(Fragment fragment, LayoutInflater inflater, ViewGroup container, int layout, Object content, Object title, OptionsMenuCallback menu) {
		return wrapContent(fragment, inflater, container, layout, content, title, menu);
	}

	/**
	 * Prefers transition alpha, which is kept apart from the view's own alpha. After a
	 * NoSuchMethodError, the static flag sends every later call straight to setAlpha.
	 */
	public void setViewAlpha(View view, float alpha) {
		if (canUseTransitionAlpha) {
			try {
				view.setTransitionAlpha(alpha);
				return;
			} catch (NoSuchMethodError error) {
				canUseTransitionAlpha = false;
			}
		}
		view.setAlpha(alpha);
	}

	/**
	 * Writes visibility straight into View's private mViewFlags, found once by reflection. The
	 * mask -13 is ~12, which clears the bits with values 4 and 8 (View.INVISIBLE and View.GONE)
	 * before ORing in visibility; flags 0x8 with visibility 0 leave 0. A failed lookup or an
	 * IllegalAccessException leaves the view unchanged.
	 */
	public void setViewFlags(View view, int visibility) {
		if (!viewFlagsFieldFetched) {
			try {
				Field declaredField = View.class.getDeclaredField("mViewFlags");
				viewFlagsField = declaredField;
				declaredField.setAccessible(true);
			} catch (NoSuchFieldException e) {
				Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
			}
			viewFlagsFieldFetched = true;
		}
		Field field = viewFlagsField;
		if (field != null) {
			try {
				int flags = field.getInt(view);
				viewFlagsField.setInt(view, (flags & -13) | visibility);
			} catch (IllegalAccessException e2) {
			}
		}
	}

	public void b() {
	}

	public void c() {
	}

	/**
	 * Copies the stream into a temp file from TypefaceCompatUtil and builds the typeface from its
	 * path. Once the file exists, it is deleted on every way out, including a rethrown error. A
	 * failed copy or a RuntimeException returns null.
	 */
	public Typeface createFromInputStream(Context context, InputStream inputStream) {
		File file;
		Typeface typeface = null;
		file = TypefaceCompatUtil.getTempFile(context);
		if (file == null) {
			return null;
		}
		try {
			boolean copied = TypefaceCompatUtil.copyToFile(file, inputStream);
			if (copied) {
				typeface = Typeface.createFromFile(file.getPath());
			}
			file.delete();
			return typeface;
		} catch (RuntimeException unused) {
			file.delete();
			return null;
		} catch (Throwable th) {
			file.delete();
			throw th;
		}
	}

	/**
	 * Same temp-file route as createFromInputStream, with the bytes copied from the resource id
	 * instead of a stream.
	 */
	public Typeface createFromResources(Context context, Resources resources, int id, String path, int style) {
		Typeface typeface = null;
		File writtenTempFile = TypefaceCompatUtil.getTempFile(context);
		if (writtenTempFile == null) {
			return null;
		}
		try {
			boolean written = TypefaceCompatUtil.copyToFile(writtenTempFile, resources, id);
			if (written) {
				typeface = Typeface.createFromFile(writtenTempFile.getPath());
			}
			writtenTempFile.delete();
			return typeface;
		} catch (RuntimeException unused) {
			writtenTempFile.delete();
			return null;
		} catch (Throwable th) {
			writtenTempFile.delete();
			throw th;
		}
	}

	// Picks the font whose weight and italic flag are closest to the requested style
	public FontsContractCompat.FontInfo findClosestFont(FontsContractCompat.FontInfo[] fonts, int style) {
		// Bit 1 of style asks for bold (700, otherwise 400) and bit 2 for italic. The score is
		// twice the weight gap plus 1 for an italic mismatch, so weight outweighs italic, and ties
		// keep the earlier font. A bold italic request against 700 upright (score 1) and 400
		// italic (score 600) picks the first. An empty array returns null.
		int weight = (style & 1) == 0 ? 400 : 700;
		boolean italic = (style & 2) != 0;
		FontsContractCompat.FontInfo bestMatch = null;
		int bestScore = Integer.MAX_VALUE;
		for (FontsContractCompat.FontInfo font : fonts) {
			int score = (Math.abs(font.getWeight() - weight) * 2) + (font.isItalic() == italic ? 0 : 1);
			if (bestMatch == null || bestScore > score) {
				bestMatch = font;
				bestScore = score;
			}
		}
		return bestMatch;
	}

	/**
	 * Shares canUseTransitionAlpha with setViewAlpha, so a failure in either method switches both
	 * to plain alpha.
	 */
	public float getViewAlpha(View view) {
		if (canUseTransitionAlpha) {
			try {
				return view.getTransitionAlpha();
			} catch (NoSuchMethodError error) {
				canUseTransitionAlpha = false;
			}
		}
		return view.getAlpha();
	}

	public abstract List fetchFromServer(String host, List certificates) throws SSLPeerUnverifiedException;

	public abstract Typeface createFromFamilyEntry(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style);

	public abstract Typeface createFromFonts(Context context, FontsContractCompat.FontInfo[] fonts, int style);

	public ViewUtils(int unused) {
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so nothing is checked at run time and the
		// original throwable propagates as is. The RuntimeException return type only lets callers
		// write throw.
		throw (T) thrown;
	}

	/** Detaches a view from its parent, if it has one, so it can be added elsewhere. */
	public static void removeFromParent(View view) {
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
	}
}
