/*
 * The intro screen shown while intruder capture is off: an image, a title, a joined description
 * and an enable button handled by SettingsClickListener mode 0. When the photos directory exists,
 * a photos button handled by mode 1 is added at the bottom. Enabling capture can lead to a
 * permission request with code 1. onRequestPermissionsResult then either sends the user to
 * settings for the missing permissions or asks them to set a lock. onResume and
 * showSettingsFragment replace this screen with IntruderSettingsFragment once capture is enabled,
 * the reverse of IntruderSettingsFragment.onResume.
 */
package app.intruder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ls.gesture.AppActivity;
import ls.gesture.R;

import app.clock.settings.DialogButtonListener;
import app.ui.AppCallbacks;



import permissions.PermissionUtils;

import raldezo.core.LockerApp;
import raldezo.intruder.IntruderUtils;

import app.intruder.IntruderStore;

import views.ImageViewTarget;

public class PermissionFragment extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_intruder_intro, container, false);
        final Context context = inflater.getContext();

        final ImageView imageView = view.findViewById(R.id.image);
        final Picasso picasso = Picasso.get();
        picasso.load(R.drawable.intruder_intro).into(new ImageViewTarget(imageView, 1));


        final TextView message = view.findViewById(R.id.title);
        message.setText(R.string.settings_intruder);

        final TextView summary = view.findViewById(R.id.summary);
        summary.setText(TextUtils.join(" ", new String[]{
                context.getString(R.string.intruder_intro_1),
                context.getString(R.string.intruder_intro_2),
                context.getString(R.string.intruder_email_summary)}));

        final TextView next = view.findViewById(R.id.main_button);
        next.setText(R.string.intruder_enable);
        next.setOnClickListener(new SettingsClickListener(this, 0));

        // A photos button when photos were taken already
        if (new File(IntruderStore.getPhotosPath()).exists()) {
            final MaterialButton button = new MaterialButton(context, null, R.attr.borderlessButtonStyle);
            button.setText(R.string.intruder_photos);
            button.setTextColor(IntruderStore.resolveColor(context, android.R.attr.textColorPrimary));
            button.setOnClickListener(new SettingsClickListener(this, 1));

            // These constraints centre the button horizontally at the bottom with a 16dp margin.
            // They only take effect if the inflated root is a ConstraintLayout.
            final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomMargin = IntruderStore.dpToPx(context, 16.0F);

            ((ViewGroup) view).addView(button, layoutParams);
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (IntruderUtils.isIntruderCaptureEnabled(requireActivity())) {
            showSettingsFragment();
        }
    }

    /**
     * Does nothing without a view. It clears the enable button's listener before replacing the
     * fragment, so the button triggers nothing further meanwhile.
     */
    public final void showSettingsFragment() {
        if (getView() != null) {
            getView().findViewById(R.id.main_button).setOnClickListener(null);

            final IntruderSettingsFragment fragment = new IntruderSettingsFragment();
            final AppCallbacks callbacks = new AppCallbacks(requireActivity());
            callbacks.replaceTopFragment(fragment);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 1) {
            // Any camera permission in state -1 stops the loop with result -1, and then nothing
            // else happens. Otherwise the result is 0 if every state was 0, and -200 if not. For
            // example, states [0, -200] give -200.
            int result = 0;
            boolean settled = true;
            final FragmentActivity activity = requireActivity();

            for (final String permission : IntruderUtils.getCameraPermissions()) {

                final int permissionState = PermissionUtils.checkPermission(activity, permission);

                if (permissionState == -1) {
                    result = permissionState;
                    break;
                }

                if (permissionState != 0)
                    settled = false;
            }

            if (result != -1)
                result = settled ? 0 : -200;

            if (result == -200) {
                // Only the intruder permissions still missing are passed on to be granted from
                // settings.
                final String[] intruderPermissions = IntruderUtils.getIntruderPermissions();
                final List<String> pendingPermissions = new ArrayList<>();

                for (final String permission : intruderPermissions) {
                    if (!PermissionUtils.hasPermissions(activity, permission))
                        pendingPermissions.add(permission);
                }

                PermissionUtils.requestFromSettings(this, pendingPermissions.toArray(new String[0]));

            } else if (result == 0 && !LockerApp.from(activity).hasPassword(activity))
                showPermissionRationale();
        }
    }

    /**
     * The host activity must be an AppActivity, or the cast throws. No dialog is shown while the
     * activity is finishing. OK goes to DialogButtonListener mode 3 with the activity.
     */
    public final void showPermissionRationale() {
        final Activity activity = (AppActivity) requireActivity();

        if (!activity.isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.settings_intruder);
            builder.setMessage(R.string.intruder_need_lock);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogButtonListener(3, activity));

            builder.create().show();
        }
    }
}
