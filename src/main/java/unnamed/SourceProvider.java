/*
 * Supplies a FutureResult source and an int state.
 */
package unnamed;

public interface SourceProvider {
    FutureResult getSource();

    int getState();
}
