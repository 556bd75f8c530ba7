/*
 * Checked exception that carries an integer error code along with either a message or a wrapped
 * cause.
 */
package unnamed;

public final class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(int errorCode, Exception inner) {
        super(inner);
        this.errorCode = errorCode;
    }
}
