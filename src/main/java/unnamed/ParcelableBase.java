/*
 * Base for u52 implementations that always returns 0 from describeContents, so subclasses need not
 * override it.
 */
package unnamed;

public abstract class ParcelableBase implements u52 {
    @Override
    public final int describeContents() {
        return 0;
    }
}
