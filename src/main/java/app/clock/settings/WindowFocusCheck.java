package app.clock.settings;

import lockscreen.LockState;

import app.intruder.IntruderStore;
import lockscreen.LockView;
import raldezo.app.FGActivity;

/**
 * Polls every 100 ms whether the lock view's window has gained focus. If it
 * has not after 475 ms, the activity is brought to front and {@link #allowed} is cleared.
 */
public final class WindowFocusCheck extends DelayedTask {
	public final FGActivity activity;
	
	public WindowFocusCheck(FGActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		FGActivity activity = this.activity;
		LockState state = LockState.get(activity);
		LockView lockView = state.lockView;
		
		// With no lock view the task returns without reposting, and allowed stays unchanged.
		if (lockView == null) return;
		
		if (!IntruderStore.isLaunchRestricted(activity)) {
			cancel();
			return;
		}
		if (lockView.getRootView().hasWindowFocus()) {
			cancel();
			return;
		}
		// startTime comes from DelayedTask and must be set before the first post. A stale value
		// makes the first run time out at once.
		if (System.currentTimeMillis() - startTime < 475) {
			handler.postDelayed(this, 100);
		} else {
			FGActivity.bringToFront(activity);
			allowed = false;
			cancel();
		}
	}
	
	/**
	 * Stays true unless the 475 ms focus wait runs out.
	 */
	public boolean allowed = true;
}
