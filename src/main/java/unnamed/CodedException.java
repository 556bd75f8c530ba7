/*
 * Runtime exception that carries a required, non-null code object alongside its message.
 */
package unnamed;

import java.util.Objects;

public abstract class CodedException extends RuntimeException {
    public final BaseListFragment code;

    public CodedException(BaseListFragment code, String message) {
        super(message);
        this.code = Objects.requireNonNull(code);
    }
}
