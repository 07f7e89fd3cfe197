package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/** Runtime permission states and the way to the app's system settings page. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty permission list gives true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * 0 granted; -1 denied but the system may still ask (a rationale is due); -200 denied for good
     * ("don't ask again"), so only the system settings can grant it.
     */
    public static int checkPermission(Activity activity, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            return 0;
        // shouldShowRequestPermissionRationale is also false before the first request, so a
        // permission never asked for gives -200 too.
        return activity.shouldShowRequestPermissionRationale(permission) ? -1 : -200;
    }

    /** Opens the app's system settings page, where the given permissions can be allowed. */
    public static void requestFromSettings(Fragment fragment, String... permissions) {
        // The details page of this app's own package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        // requireContext throws when the fragment is not attached.
        fragment.startActivity(intent);
    }

    /**
     * Puts a full-size layer over parent and moves the children with the given ids (the clock's
     * time, date and AM/PM views) into it, so they slide together (PagerSlideListener). A missing
     * child is skipped.
     */
    public static raldezo.base.ext.AlphaLayer addAlphaLayer(android.view.ViewGroup parent, int... childIds) {
        raldezo.base.ext.AlphaLayer layer = new raldezo.base.ext.AlphaLayer(parent.getContext());
        for (int id : childIds) {
            android.view.View child = parent.findViewById(id);
            if (child != null && child.getParent() instanceof android.view.ViewGroup) {
                // Width and height are read before the child is removed. Margins and other layout
                // rules are not carried into the layer.
                android.view.ViewGroup.LayoutParams params = child.getLayoutParams();
                ((android.view.ViewGroup) child.getParent()).removeView(child);
                layer.addView(child, new android.widget.FrameLayout.LayoutParams(params.width, params.height));
            }
        }
        // Added last, so the layer draws above the parent's other children.
        parent.addView(layer, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }
}
