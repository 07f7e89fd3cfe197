/*
 * Serves as the button listener for several unrelated dialogs. action chooses the work, and
 * payload must be the object that work expects. Action 0 saves the clock style. Action 1 opens the
 * account chooser, action 2 clears the intruder email, and action 3 shows gesture fragment 11. Any
 * other action deletes the selected intruder photos.
 */
package app.clock.settings;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.ui.AdHooks;
import app.util.ScreenUtils;

import app.intruder.IntruderPhotosFragment;
import app.intruder.IntruderSettingsFragment;
import app.intruder.SelectionCallback;
import app.util2.Logger;
import app.ui.AppCallbacks;

import java.io.File;
import java.util.ArrayList;

import ls.gesture.AppActivity;
import ls.gesture.R;

public final class DialogButtonListener implements DialogInterface.OnClickListener
{
	/**
	 * Fixed at construction; a value outside 0 to 3 falls through to photo deletion.
	 */
	public final int action;
	/**
	 * Its type depends on action, and a wrong type makes the cast in onClick fail.
	 */
	public final Object payload;

	public DialogButtonListener(int action, Object payload)
	{
		this.action = action;
		this.payload = payload;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (action) {
			case 0: ClockStyleFragment.saveClockState((ClockStyleFragment) payload); break;

			case 1: {
				IntruderSettingsFragment.EmailPickerErrorDialog dialogFragment = ((IntruderSettingsFragment.EmailPickerErrorDialog) payload);
				IntruderSettingsFragment settingsFragment = (IntruderSettingsFragment) dialogFragment.getParentFragment();
				final Context context = dialogFragment.requireActivity();
				try {
					// Null filters leave the chooser unrestricted. The result comes back to the
					// settings fragment with request code 1. A failure to start it is shown as a
					// toast with the exception message.
					settingsFragment.startActivityForResult(AccountManager.newChooseAccountIntent(
						null, null, null, null,
						null, null, null), 1);
				}
				catch (Exception e) {
					e.printStackTrace();
					Logger.showToast(context,e.getMessage());
				}
				break;
			}

			case 2: {
				IntruderSettingsFragment settings = (IntruderSettingsFragment) ((IntruderSettingsFragment.EmailDialog) payload).getParentFragment();
				// Clears the stored address, then puts the email row's text and click handler back
				// to their default title and summary.
				ScreenUtils.saveIntruderEmail(settings.requireActivity(), null);
				View root = settings.getView();
				if (root != null) {
					TextView email = (TextView) root.findViewWithTag("ire");
					ScreenUtils.setRowText(email,
						settings.getString(R.string.intruder_email),
						settings.getString(R.string.intruder_email_summary)
					);
					email.setOnClickListener(settings);
				}
				break;
			}
			case 3: {
				AppActivity activity = (AppActivity) payload;
				new AppCallbacks(activity).showFragment(false, activity.createGestureFragment(11));
				break;
			}
			default: {
				IntruderPhotosFragment photos = (IntruderPhotosFragment) ((IntruderPhotosFragment.ConfirmDialogFragment) payload).getParentFragment();
				if (photos != null) {
					SelectionCallback actionCallback = photos.getPhotoAdapter();
					if (actionCallback != null) {
						IntruderPhotosFragment fragment = actionCallback.fragment;
						if (fragment.actionMode != null) {
							ArrayList flags = fragment.selectedFlags;
							if (flags != null) {
								// Delete the selected photos, highest index first
								for (int i = flags.size() - 1; i >= 0; i--) {
									if ((Boolean) fragment.selectedFlags.get(i) && new File((String) actionCallback.paths.get(i)).delete()) {
										actionCallback.paths.remove(i);
										fragment.selectedFlags.remove(i);
									}
								}
								RecyclerView list = fragment.recyclerView;

								list.getAdapter().notifyDataSetChanged();
								// Ends selection mode after the list is refreshed.
								fragment.actionMode.finish();
								AdHooks.showReadyInterstitial(fragment.requireActivity());

							}
						}
					}
				}
				break;
			}
		}
	}
}
