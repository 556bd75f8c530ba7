/*
 * Guards an integer playback state with a lock. reportMbsState moves it between 1 and 2, and any
 * move into 3 records the time of the change. transitionState first runs expireState, then changes
 * the state only when it still equals the expected value, so a mismatched call is a no-op.
 */
package unnamed;

public final class PlaybackStateTracker {
    public final TimeSource timeSource;
    public final EventLogger eventLogger;

    public final Object lock = new Object();

    /**
     * Starts at 1; volatile so reads outside the lock see the latest value.
     */
    public volatile int state = 1;

    public volatile long stateChangedAt = 0;

    public PlaybackStateTracker(TimeSource timeSource, EventLogger eventLogger) {
        this.timeSource = timeSource;
        this.eventLogger = eventLogger;
    }

    public final void transitionState(int expected, int next) {
        expireState();
        Object obj = this.lock;
        this.timeSource.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (obj) {
            if (this.state == expected) {
                this.state = next;
                if (this.state == 3) {
                    this.stateChangedAt = currentTimeMillis;
                }
            }
        }
    }

    // State 3 falls back to 1 once the configured delay has passed.
    public final void expireState() {
        this.timeSource.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (this.lock) {
            // Example: with the delay flag at 5000 and a change to 3 at time 1000, any check at
            // 6000 or later resets the state to 1.
            if (this.state == 3 && this.stateChangedAt + ((Long) FlagStore.instance.values.get(Flags.stateExpiryMillis)).longValue() <= currentTimeMillis) {
                this.state = 1;
            }
        }
    }

    public final void reportMbsState(boolean enabled) {
        if (((Boolean) FlagStore.instance.values.get(Flags.logMbsState)).booleanValue()) {
            LogEvent event = this.eventLogger.newEvent();
            event.put("action", "mbs_state");
            // The event is sent only when the log flag is on, with "1" for enabled and "0"
            // otherwise; the transition below runs either way.
            event.put("mbs_state", true != enabled ? "0" : "1");
            event.send();
        }
        if (enabled) {
            transitionState(1, 2);
        } else {
            transitionState(2, 1);
        }
    }
}
