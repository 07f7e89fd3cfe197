package app.clock.settings;

import java.util.ArrayList;

import app.intruder.IntruderStore;
import raldezo.app.FGActivity;

/**
 * Calls {@link FGActivity#bringToFront} every 100 ms for up to one second,
 * stopping as soon as the restriction check no longer holds.
 */
public final class ActivityPollTask extends DelayedTask {
	public final FGActivity activity;
	
	public ActivityPollTask(FGActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		FGActivity activity = this.activity;
		if (!IntruderStore.isLaunchRestricted(activity)) {
			cancel();
			return;
		}
		// The activity is brought forward before the deadline check, so a call happens on the
		// final run too. That gives up to about eleven calls at 100 ms spacing.
		FGActivity.bringToFront(activity);
		if (System.currentTimeMillis() - startTime < 1000) {
			handler.postDelayed(this, 100);
		} else {
			cancel();
		}
	}
	
	public final ArrayList items = new ArrayList<>();
}
