/*
 * View of a range of a b0 list, with no copying. Indexes are shifted by offset into the backing
 * list. subList builds a new view directly on the same backing list instead of wrapping this view.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList extends b0 implements RandomAccess {
    public final b0 backing;
    public final int offset;
    public final int length;

    public RandomAccessSubList(b0 backing, int offset, int toIndex) {
        super(0);
        this.backing = backing;
        this.offset = offset;
        // The bounds offset and toIndex are passed to n50.d with the backing list's size before
        // length is computed.
        n50.d(offset, toIndex, backing.a());
        this.length = toIndex - offset;
    }

    @Override
    public final int a() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        // Only indexes from 0 to length - 1 reach the backing list; any other index goes to e80.e
        // with the index and size.
        if (i >= 0) {
            int i2 = this.length;
            if (i < i2) {
                return this.backing.get(this.offset + i);
            }
        }
        e80.e(w00.c(i, this.length, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        n50.d(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // The arguments are relative to this view, so both are shifted; e.g. with offset 3,
        // subList(1, 4) covers backing indexes 4 to 7.
        return new RandomAccessSubList(this.backing, fromIndex + offset, offset + toIndex);
    }
}
