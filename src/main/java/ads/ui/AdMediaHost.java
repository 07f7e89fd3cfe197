/*
 * Media playback host; RewardedAdSlot.grantReward calls onPlacementChanged on it.
 */
package ads.ui;

public interface AdMediaHost {
    boolean isMediaReady();

    void playMedia(String mediaPath);

    void onPlacementChanged(String oldMediaPath);

    void release();
}
