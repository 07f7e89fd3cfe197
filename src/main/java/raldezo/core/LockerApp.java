package raldezo.core;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import ls.gesture.AppActivity;
import v4.AppSingleton;

/**
 * The application (named in the manifest): answers whether a lock password is set and shows the
 * lock screen background behind previews.
 */
public class LockerApp extends Application {
    public static int flags;

    public static LockerApp get(Context context) {
        // The cast holds only while this class is the manifest's application.
        return (LockerApp) context.getApplicationContext();
    }

    public static LockerApp from(Context context) {
        return get(context);
    }

    /** The singleton follows the newest AppActivity. */
    public static void onActivityCreated(AppActivity activity) {
        // Each new AppActivity replaces the one held before.
        AppSingleton.instance.activity = activity;
    }

    /** True when the lock's gesture is stored: every caller then asks for it on a gesture screen. */
    public boolean hasPassword(Context context) {
        return matcher.GestureHelper.hasGesture(context);
    }

    /** Sets the lock screen background on the view: the colour when given, else the wallpaper. */
    public void showWallpaper(View view, String key, int color) {
        Drawable background = null;
        // A colour of 0 means none was given, and only then is the wallpaper tried.
        if (color == 0) {
            try {
                background = WallpaperManager.getInstance(view.getContext()).getDrawable();
            } catch (RuntimeException | LinkageError e) {
                background = null;
            }
        }
        // With color 0 and no wallpaper, the view gets a transparent ColorDrawable.
        view.setBackground(background != null ? background : new ColorDrawable(color));
    }
}
