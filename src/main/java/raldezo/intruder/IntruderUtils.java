package raldezo.intruder;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.intruder.IntruderSettingsFragment;
import app.intruder.PermissionFragment;
import app.ui.AppCallbacks;

import common.SettingsStore;

import permissions.PermissionUtils;

import raldezo.core.LockerApp;

/**
 * Intruder capture state. Capture is on when the user asked for it ("ir"), the camera is granted
 * and a lock password is set (the lock screen takes the photo on a wrong password).
 */
public final class IntruderUtils {

    private IntruderUtils() {
    }

    public static String[] getCameraPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    /** The camera, and on Android 13+ the notifications the capture service posts. */
    public static String[] getIntruderPermissions() {
        // POST_NOTIFICATIONS exists only from Android 13, so older versions ask for the camera
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS};
        return getCameraPermissions();
    }

    public static boolean isIntruderCaptureEnabled(Context context) {
        // Only the camera is required here, not the notifications permission. All three conditions
        // must hold.
        return SettingsStore.getStore(context, SettingsStore.STORE).prefs().getBoolean("ir", false)
                && PermissionUtils.hasPermissions(context, getCameraPermissions())
                && LockerApp.from(context).hasPassword(context);
    }

    /** Settings row action 3: the settings while capture is on, else the intro and permission screen. */
    public static void launch(FragmentActivity activity) {
        // The screen is chosen anew on each call, from the current settings, permissions and lock.
        new AppCallbacks(activity).showFragment(false,
                isIntruderCaptureEnabled(activity) ? new IntruderSettingsFragment() : new PermissionFragment());
    }

    /** After a lock was set from the permission screen (popped by the caller): shows the screen again. */
    public static void refresh(FragmentActivity activity) {
        launch(activity);
    }

    /** After a PIN was set from the permission screen: capture is asked for, and the screen shown again. */
    public static void enable(FragmentActivity activity) {
        // Stored before launch, which reads "ir" to pick the screen. Without the camera or a lock,
        // the permission screen still shows.
        SettingsStore.putValue(activity, SettingsStore.STORE, "ir", Boolean.TRUE);
        launch(activity);
    }
}
