package callbacks;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.AppCallbacks;
import ls.gesture.AppActivity;

/**
 * The activity's fragment lifecycle callbacks (registered recursively by AppActivity): they carry
 * the app's per-screen work kept in AppCallbacks (native ads, rewarded results, remote-config rows).
 */
public final class FragmentCallbackEntry extends FragmentManager.FragmentLifecycleCallbacks {
    public final AppActivity activity;

    public FragmentCallbackEntry(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        // The activity is passed along because per-screen work on a new view needs it.
        AppCallbacks.onViewCreated(activity, f, v);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        AppCallbacks.onResumed(f);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        // A fragment's view can be destroyed while the fragment lives on, for example on the back
        // stack. So view and fragment ends are forwarded apart.
        AppCallbacks.onViewDestroyed(f);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // Called once per fragment, after its last view is gone.
        AppCallbacks.onDestroyed(f);
    }
}
