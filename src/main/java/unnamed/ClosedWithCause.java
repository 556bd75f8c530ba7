/*
 * Channel state for a close that carries a Throwable cause, which may be null; equality, hashing
 * and printing all depend on that cause alone.
 */
package unnamed;

public final class ClosedWithCause extends ChannelState {
    public final Throwable cause;

    public ClosedWithCause(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClosedWithCause) {
            Throwable cause = ((ClosedWithCause)obj).cause;
            // Equality is decided by FeatureFlags.equal on the two causes, and any object that is
            // not a ClosedWithCause is never equal.
            if (FeatureFlags.equal(this.cause, cause)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Throwable cause = this.cause;
        int hashCode;
        // A null cause hashes to 0, so a null cause is handled without a NullPointerException.
        if (cause != null) {
            hashCode = cause.hashCode();
        } else {
            hashCode = 0;
        }

        return hashCode;
    }

    @Override
    public final String toString()
    {
        // String concatenation prints a null cause as "Closed(null)".
        return "Closed(" + cause + ")";
    }
}
