package ads.ui;

/**
 * Interface to handle rewarded ad related events.
 */
public interface RewardedAdListener extends AdListener {
}
