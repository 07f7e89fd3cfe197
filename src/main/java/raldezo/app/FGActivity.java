package raldezo.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * The activity the lock screen runs in, kept in the foreground (ActivityPollTask,
 * WindowFocusCheck). The lock screen itself is not part of this project.
 */
public class FGActivity extends Activity {

    /** Moves the activity's task to the front. */
    public static void bringToFront(FGActivity activity) {
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(activity.getTaskId(), 0);
    }
}
