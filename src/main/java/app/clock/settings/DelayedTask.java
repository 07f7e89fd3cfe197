/*
 * Base for Runnables that repost themselves on one Handler until cancelled.
 */
package app.clock.settings;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {
	public final Handler handler = new Handler();

	public long startTime;

	public final void cancel() {
		handler.removeCallbacks(this);
	}
}
