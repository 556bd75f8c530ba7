/*
 * Holds two boolean flags and copies them through a shallow clone.
 */
package unnamed;

public final class ToggleState implements Cloneable {
    public boolean enabled;

    public boolean pinned;

    @Override
    public final ToggleState clone() {
        try {
            return (ToggleState) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable and Object.clone therefore
            // succeeds.
            throw new AssertionError();
        }
    }
}
