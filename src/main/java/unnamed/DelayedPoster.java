/*
 * Runs a subclass's work on the main thread after a delay by posting its loader to one handler
 * that every instance shares, created lazily from the application's main looper. Each schedule
 * first cancels any pending post. lastScheduledAt holds the wall-clock time of the latest
 * schedule, or 0 after a cancel.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedPoster {
	public final ServiceContext context;
	public final BackgroundLoader loader;
	public volatile long lastScheduledAt;

	public static volatile MainHandler sharedHandler;

	public DelayedPoster(ServiceContext context) {
		ServerConfig.checkNotNull(context);
		this.context = context;
		this.loader = new BackgroundLoader(this, context, 0x12, false);
	}
	/**
	 * Cancels any pending posts and schedules this task for execution on the main thread
	 * after a specified delay.
	 */
	public final void postDelayed(long delay) {
		cancel();
		// A negative delay leaves the task cancelled and does not post it.
		if (delay >= 0) {
			this.context.getClock().getClass();
			this.lastScheduledAt = System.currentTimeMillis();
			if (!mainHandler().postDelayed(this.loader, delay)) {
				this.context.getLogger().warning.log(delay,"Failed to schedule delayed post. time");
			}
		}
	}
	public final void cancel() {
		this.lastScheduledAt = 0;
		mainHandler().removeCallbacks(this.loader);
	}

	public abstract void run();

	public final Handler mainHandler() {
		if (sharedHandler != null) {
			return sharedHandler;
		}
		// The volatile field plus a second null check under the class lock means only one handler
		// is ever created, even when threads race.
		synchronized (DelayedPoster.class) {
			if (sharedHandler == null) {
				sharedHandler = new MainHandler(this.context.getAppContext().getMainLooper(),2);
			}
			return sharedHandler;
		}
	}
}
