package ads.ui;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Interface for interacting with the ad flow in an Activity.
 */
public interface AdHost {

    /**
     * Callbacks through which the host Activity drives the ad flow.
     */
    void onHostResult(AppCompatActivity host);

    void onHostResume();

    void onHostAttached(Fragment fragment);
}
