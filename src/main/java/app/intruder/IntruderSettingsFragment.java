/*
 * Builds the intruder-capture settings list in this order: a notification-permission row on
 * Android 13+ when that permission is missing, the attempt count, an e-mail row, a photos row and
 * a permissions row. Rows carry tags ("irY", "irn", "ire", "gb"), so later callbacks can find them
 * and update them in place. These callbacks are onActivityResult, onValuePicked, playMedia and
 * onRequestPermissionsResult. The e-mail row's form depends on remote config "ii" and the stored
 * "iea" and "ea" values. The fragment also hosts native ads by delegating to AdHooks, and onResume
 * swaps it for PermissionFragment whenever capture is off.
 */
package app.intruder;

import ads.ui.AdMediaHost;
import ads.ui.NativeAdHost;
import ads.ui.NativeAdRenderer;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;

import app.clock.settings.DialogButtonListener;
import app.ui.AppCallbacks;
import app.util.AppUtils;
import app.util2.Logger;

import ads.ui.AdHooks;
import app.util.ScreenUtils;


import ls.gesture.R;
import util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionUtils;

import picker.PickerDialog;
import picker.PickerListener;

import common.SettingsStore;

import raldezo.intruder.IntruderUtils;



import v4.AppSingleton;

import support.ViewUtils;

public class IntruderSettingsFragment extends Fragment implements View.OnClickListener, PickerListener, NativeAdHost, AdMediaHost {

    /**
     * Shows the stored address "ea" with a stop button, which DialogButtonListener mode 2 handles.
     */
    public static class EmailDialog extends DialogFragment {

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            final String email = SettingsStore.getString(requireActivity(), "ea", null);
            builder.setMessage(getResources().getString(R.string.intruder_email_sent_to, email));
            builder.setPositiveButton(R.string.intruder_email_stop, new DialogButtonListener(2, this));

            return builder.create();
        }
    }

    /**
     * The picker starts at the stored "irn" value, or 3 if none is stored. The picked value goes
     * to the parent fragment cast as a PickerListener, so this dialog must be shown from the child
     * fragment manager of a fragment such as this one.
     */
    public static class AttemptCountDialog extends DialogFragment {

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            final AlertDialog dialog = new PickerDialog(
                    requireActivity(),
                    SettingsStore.getStore(requireActivity(), SettingsStore.STORE).prefs().getInt("irn", 3),
                    (PickerListener) getParentFragment()
            );
            dialog.setTitle(R.string.intruder_attempts);

            return dialog;
        }
    }

    /**
     * Shown by openUnlockDialog once "iea" is set. Its button is handled by DialogButtonListener
     * mode 1.
     */
    public static class EmailPickerErrorDialog extends DialogFragment {

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle(R.string.intruder_email);
            builder.setMessage(SettingsStore.fromHtml(getString(R.string.intruder_email_pick)));
            builder.setPositiveButton(R.string.choose_account, new DialogButtonListener(1, this));

            return builder.create();
        }
    }

    public IntruderSettingsFragment() {
    }

    @Override
    public final NativeAdRenderer getNativeAd() {
        return AdHooks.getNativeAd(this);
    }

    /**
     * Request code 1 carries the chosen account name. A non-empty name is saved only if it matches
     * the e-mail pattern; any other non-empty name gets an "invalid" toast, and an empty one is
     * ignored.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            final String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

            if (!TextUtils.isEmpty(email)) {

                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    final FragmentActivity activity = requireActivity();

                    try {
                        // A stored account whose "s" field is 2 is refused with a toast and
                        // nothing is saved. If the account data cannot be parsed, the check is
                        // skipped.
                        final JSONObject account = FileUtils.findAccount(FileUtils.loadAccounts(activity), email);
                        if (account != null && account.optInt("s") == 2) {
                            Logger.showToast(activity, R.string.intruder_email_not_allowed);
                            return;
                        }
                    } catch (final JSONException e) {
                        // Saving goes ahead when parsing fails.
                    }

                    ScreenUtils.saveIntruderEmail(activity, email);
                    // The view can be gone by the time the result arrives. Then only the stored
                    // value changes, and the row is rebuilt the next time onCreateView runs.
                    if(getView() != null) {
                        final TextView row = getView().findViewWithTag("ire");
                        ScreenUtils.setRowText(row, buildEmailSummary(), null);
                        row.setOnClickListener(null);
                        row.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else
                    Logger.showToast(requireActivity(), R.string.invalid_email);
            }
        }
    }

    /**
     * Joins the "change" and "off" texts with " | " and puts a span over each part. For example,
     * "Change" and "Off" give "Change | Off", 12 characters long. LinkSpan then covers 0–6 and
     * DialogSpan covers 9–12, so the separator belongs to neither span.
     */
    public final SpannableString buildEmailSummary() {
        final String message = getString(R.string.intruder_email_change);
        final String summary = getString(R.string.intruder_email_off);
        final SpannableString spannableString = new SpannableString(message + " | " + summary);
        final LinkSpan changeSpan = new LinkSpan(0, this);
        final DialogSpan offSpan = new DialogSpan(this);
        // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at a span's edges is not included
        // in that span.
        spannableString.setSpan(changeSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(offSpan, spannableString.length() - summary.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Every row is appended to this first child of the list container, in the order the calls
        // below run.
        final ViewGroup content = ViewUtils.createListContainer(inflater.getContext());
        final ViewGroup group = (ViewGroup) content.getChildAt(0);

        // Notification permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermissions(inflater.getContext(), Manifest.permission.POST_NOTIFICATIONS))
                ScreenUtils.addRow(
                        "title", R.string.intruder_notifications,
                        "click", this,
                        "tag", "irY",
                        "parent", group
                );
        }

        // Attempt count
        ScreenUtils.addRow(
                "title", R.string.intruder_attempts,
                "summary", getResources().getString(
                        R.string.intruder_attempts_summary,
                        SettingsStore.getStore(group.getContext(), SettingsStore.STORE).prefs().getInt("irn", 3)
                ),
                "click", new ActionClickListener(this, 0),
                "tag", "irn",
                "parent", group
        );

        // A null value means the remote config has no value yet. A fetch is started and the e-mail
        // row is left out until onCreateView runs again.
        String key = AppUtils.getRemoteConfigValueOrDefault("ii", null);

        if (key == null)
            AppUtils.fetchRemoteConfigOnce();

        // Intruder e-mail
        if (key != null) {

            // An empty value gives an untagged row handled by ActionClickListener mode 1. Any
            // other value gives the "ire" row handled here.
            if (key.isEmpty()) {
                ScreenUtils.addRow(
                        "title", R.string.intruder_email,
                        "summary", R.string.intruder_email_summary,
                        "parent", group,
                        "click", new ActionClickListener(this, 1)
                );
            } else {
                // With "iea" set, the row is plain while no address is stored, and becomes the
                // spanned change/off summary once one is. Without "iea", the title gets an extra
                // symbol and a tap leads to openUnlockDialog through onClick.
                if (SettingsStore.getBoolean(group.getContext(), "iea", false)) {

                    if (TextUtils.isEmpty(SettingsStore.getString(
                            group.getContext(),
                            "ea",
                            null))) {

                        ScreenUtils.addRow(
                                "title", R.string.intruder_email,
                                "summary", R.string.intruder_email_summary,
                                "click", this,
                                "tag", "ire",
                                "parent", group);
                    }

                    else {
                        // No click listener is set here. LinkMovementMethod lets the two spans
                        // take the taps.
                        ScreenUtils.addRow(
                                "title", buildEmailSummary(),
                                "tag", "ire",
                                "parent", group)
                                .setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {

                    ScreenUtils.addRow(
                            "title", getString(R.string.intruder_email) + " \uD83D\uDC8E",
                            "summary", R.string.intruder_email_summary,
                            "click", this,
                            "tag", "ire",
                            "parent", group
                    );
                }
            }
        }

        ScreenUtils.addRow(
                "title", R.string.intruder_photos,
                "click", new ActionClickListener(this, 2),
                "parent", group
        );

        // Permissions
        ScreenUtils.addRow(
                "title", R.string.permissions,
                "click", this,
                "tag", "gb",
                "parent", group
        );

        // Places the list inside fragment_base under the intruder settings title.
        return ViewUtils.wrapContent(this, inflater, container, R.layout.fragment_base, content, R.string.settings_intruder, null);
    }

    @Override
    public final void onHostViewDestroyed(final Fragment fragment, final NativeAdRenderer renderer) {
        AdHooks.removeAdView(fragment, renderer);
    }

    @Override
    public final JSONObject getAdMetadata() {
        // Ad metadata is a JSON object built from "v" and "irn".
        return SettingsStore.jsonOf("v", "irn");
    }

    /**
     * Resets the "ire" row to its plain title and summary and sends its taps back to onClick. The
     * toast is shown even when the view is gone.
     */
    @Override
    public final void playMedia(final String tag) {
        if(getView() != null) {
            final TextView row = getView().findViewWithTag("ire");
            ScreenUtils.setRowText(row, getString(R.string.intruder_email), getString(R.string.intruder_email_summary));
            row.setOnClickListener(this);
        }
        Logger.showToast(requireActivity(), "Feature unlocked. Please try again.");
    }

    @Override
    public final void onValuePicked(final int value) {
        // The attempt count picked in AttemptCountDialog is saved as "irn" and shown in its row.
        SettingsStore.putValue(requireActivity(), SettingsStore.STORE, "irn", value);
        if (getView() != null)
            ScreenUtils.setRowText(getView().findViewWithTag("irn"), getString(R.string.intruder_attempts), getResources().getString(R.string.intruder_attempts_summary, value));
    }

    /**
     * Always false.
     */
    @Override
    public final boolean isMediaReady() {
        return false;
    }

    /**
     * Inflates the ad into the given parent and reports that it was shown.
     */
    @Override
    public final boolean showNativeAd(final NativeAdRenderer renderer, final ViewGroup parent) {
        renderer.inflateInto(this, parent, true);
        return true;
    }

    /**
     * Clears the stored e-mail address and stores "iea" as true, so later taps on "ire" open
     * EmailPickerErrorDialog instead of the video offer.
     */
    @Override
    public final void onPlacementChanged(final String placementId) {
        ScreenUtils.saveIntruderEmail(requireActivity(), null);
        SettingsStore.putValue(requireActivity(), "4dnhv2msjftpx6x4ut6tvstmin0cvxrs2umfo7ytgp7oojwhbe", "iea", Boolean.TRUE);
    }

    @Override
    public final void onViewAttached(final View view) {
    }

    @Override
    public final boolean updateNativeAd(final NativeAdRenderer renderer, final ViewGroup parent) {
        AdHooks.replaceAdView(this, renderer, parent);
        return true;
    }

    @Override
    public final void onContentViewCreated(final View view) {
        AdHooks.showNewestAd(this, view);
    }

    /**
     * "iea" decides the path: once it is set, the account-choice explanation is shown; otherwise
     * AdHooks offers a rewarded video with placement "aa".
     */
    public final void openUnlockDialog() {
        if (SettingsStore.getBoolean(requireActivity(), "iea", false))
            new EmailPickerErrorDialog().show(getChildFragmentManager(), null);
        else
            AdHooks.offerRewardedVideo(this, "Watch a video to unlock this feature.", "aa");
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Request code 1 matches the requestPermissions call made for the "irY" row in onClick.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final int state = PermissionUtils.checkPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS);
            // State 0 removes the row with an animated transition. State -200 hands the request to
            // PermissionUtils.requestFromSettings. Any other state leaves the row in place.
            if (state == 0) {
                final View view = getView();
                if (view != null) {
                    // Granted: the notification permission row goes
                    TransitionManager.beginDelayedTransition((ViewGroup) view, null);
                    ViewUtils.removeItem(view.findViewWithTag("irY"));
                }
            } else if (state == -200) {
                PermissionUtils.requestFromSettings(this, Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Only rows that use this fragment as their click listener arrive here. Rows with an
     * ActionClickListener never do.
     */
    @Override
    public final void onClick(final View v) {
        final String tag = (String) v.getTag();

        if ("irY".equals(tag)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else if ("ire".equals(tag))
            openUnlockDialog();
        else if ("gb".equals(tag)) {
            // Storing "ir" as false before switching to PermissionFragment undoes the true value
            // that SettingsClickListener stores when capture is enabled.
            SettingsStore.putValue(v.getContext(), SettingsStore.STORE, "ir", Boolean.FALSE);
            // Back to the permission screen
            final PermissionFragment fragment = new PermissionFragment();
            final AppCallbacks callbacks = new AppCallbacks(requireActivity());
            callbacks.replaceTopFragment(fragment);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // When capture is not enabled, this screen swaps itself for PermissionFragment.
        // PermissionFragment.onResume does the reverse once capture is enabled.
        if (!IntruderUtils.isIntruderCaptureEnabled(getActivity())) {
            final AppCallbacks callbacks = new AppCallbacks(requireActivity());
            callbacks.state = null;
            callbacks.replaceTopFragment(new PermissionFragment());
        }
    }

    /**
     * Discards an expired ad held in the shared ad slot.
     */
    @Override
    public final void release() {
        AppSingleton.instance.adSlot.discardExpiredAd();
    }
}
