package unnamed;

/**
 * Runnable carrying a delay in millis and whether it is repeated.
 */
public abstract class TimedRunnable implements Runnable {

    /**
     * Both fields are mutable and can change after construction.
     */
    public long delayMillis;
    public boolean repeating;

    public TimedRunnable(boolean repeating, long initialDelayMillis) {
        this.delayMillis = initialDelayMillis;
        this.repeating = repeating;
    }
}
