package unnamed;

/**
 * A scheduled message whose notification could not be posted.
 */
public class NotificationException extends Exception {
    public NotificationException(Throwable cause) {
        super(cause);
    }
}
