/*
 * Abstract base combining StubBinder and RemoteSource; its constructor passes null to StubBinder.
 */
package unnamed;

public abstract class AbstractTrackSource extends StubBinder implements RemoteSource {
    public static final int NO_FLAGS = 0;

    protected AbstractTrackSource() {
        super(null);
    }
}
