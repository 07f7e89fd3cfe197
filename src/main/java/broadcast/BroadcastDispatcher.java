package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the app's lock on/off broadcasts: in-process listeners through LocalBroadcastManager and the
 * lock screen side through a package-scoped system broadcast.
 */
public final class BroadcastDispatcher {
    private static BroadcastDispatcher instance;
    private final Context context;

    private BroadcastDispatcher(Context context) {
        this.context = context;
    }

    public static synchronized BroadcastDispatcher getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the process-wide instance never holds an
            // activity.
            instance = new BroadcastDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    public void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // A copy is sent, so setting the package doesn't change the caller's intent. The package
        // limits delivery to this app's receivers.
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }
}
