/*
 * List iterator over a c21 list that moves a cursor in both directions but rejects add and set.
 * The size is captured at construction, so hasNext compares against that snapshot and not the
 * list's current size.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends bq2 implements ListIterator {
    public int index;
    public final int size;
    public final c21 list;

    public ReadOnlyListIterator(c21 list, int index) {
        super(0);
        int size = list.size();
        // The start index is checked against the size with hr5.l before it is stored.
        hr5.l(index, size);
        this.size = size;
        this.index = index;
        this.list = list;
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            // next returns the element at the cursor and then advances. previous steps back first,
            // so next followed by previous returns the same element; e.g. at index 2, next gives
            // element 2 and leaves index 3, and previous then gives element 2 again.
            this.index = i + 1;
            return elementAt(i);
        }
        // At either end o81.a() is called; null is returned only if that call returns normally.
        o81.a();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            this.index--;
            return elementAt(this.index);
        }
        o81.a();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Gives -1 when the cursor is at the start.
        return this.index - 1;
    }
    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

}
