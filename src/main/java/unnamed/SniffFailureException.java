/*
 * Media exception that keeps a read-only copy of the sniff failures and adds them to its message.
 */
package unnamed;

import java.util.AbstractCollection;

public final class SniffFailureException extends MediaException {
    public final ReadOnlyList sniffFailures;

    public SniffFailureException(String message, SniffFailureList sniffFailures) {
        super(message, null, false, 1);
        this.sniffFailures = ReadOnlyList.copyOf(sniffFailures);
    }

    @Override
    public final String getMessage() {
        String message = super.getMessage();
        AbstractCollection sniffFailures = this.sniffFailures;
        // With no failures the base message is returned unchanged. Otherwise a newline and the
        // list's string form are appended.
        if (sniffFailures.isEmpty()) {
            return message;
        }
        return message + "\nsniff failures: " + sniffFailures;
    }
}
