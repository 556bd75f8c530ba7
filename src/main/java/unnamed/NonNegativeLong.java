/*
 * Wraps a long that must be zero or more. The constructor passes value >= 0 to hx0.F before
 * storing it, and ZERO is a shared instance.
 */
package unnamed;

public final class NonNegativeLong {

    public static final NonNegativeLong ZERO = new NonNegativeLong(0L);
    public final long value;

    public NonNegativeLong(long value)
    {
        hx0.F(value >= 0L);
        this.value = value;
    }
}
