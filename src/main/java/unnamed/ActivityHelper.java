package unnamed;

/**
 * Ties a screen's helpers to the activity or fragment they work for.
 */
public final class ActivityHelper {
    public final Object delegate;

    public ActivityHelper(Object delegate) {
        this.delegate = delegate;
    }
}
