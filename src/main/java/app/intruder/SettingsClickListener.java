/*
 * Click handler for PermissionFragment's buttons. Mode 0 enables capture and any other mode opens
 * IntruderPhotosFragment. Enabling stores "ir" as true and then takes one of three paths: request
 * the intruder permissions with code 1, show the lock rationale when no password is set, or switch
 * to the settings screen.
 */
package app.intruder;

import android.os.Build;
import android.view.View;

import app.ui.AppCallbacks;

import permissions.PermissionUtils;

import common.SettingsStore;

import raldezo.core.LockerApp;
import raldezo.intruder.IntruderUtils;

public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;
    public final PermissionFragment owner;

    public SettingsClickListener(final PermissionFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {

        switch (mode) {
            case 0:
                SettingsStore.putValue(v.getContext(), SettingsStore.STORE, "ir", Boolean.TRUE);

                // For example, on Android 13 with the camera permission granted, the other
                // intruder permissions missing and a password set, no request is made and the
                // settings screen opens.
                if (!PermissionUtils.hasPermissions(v.getContext(), IntruderUtils.getCameraPermissions())
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && !PermissionUtils.hasPermissions(v.getContext(), IntruderUtils.getIntruderPermissions())
                        && !LockerApp.from(v.getContext()).hasPassword(v.getContext())))
                    owner.requestPermissions(IntruderUtils.getIntruderPermissions(), 1);
                else if (!LockerApp.from(v.getContext()).hasPassword(v.getContext()))
                    owner.showPermissionRationale();
                else
                    owner.showSettingsFragment();
                break;
            default:
                final AppCallbacks callbacks = new AppCallbacks(owner.requireActivity());
                callbacks.showFragment(false, new IntruderPhotosFragment());
        }
    }
}
