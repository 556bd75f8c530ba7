/*
 * Walks a CompactMap by slot index, yielding keys in mode 0 or values in mode 1 through the
 * subclass's keyAt and valueAt. Each instance copies the map's modCount at construction, and next
 * and remove throw ConcurrentModificationException whenever the two counts differ. nextIndex holds
 * the next slot to read, or -1 once exhausted. lastReturned holds the slot last returned, or -1,
 * which permits one remove per next.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Objects;

/**
 * Iterator over the keys (mode 0) or the values (mode 1) of a {@link CompactMap}.
 */
public abstract class MapIterator implements Iterator {
    /**
     * Typed as AbstractMap but cast back to CompactMap on every use, so it must always be a
     * CompactMap.
     */
    public final AbstractMap map;
    public int expectedModCount;
    /**
     * Next slot to return; -1 means nothing remains, which is also the starting value for an empty
     * map.
     */
    public int nextIndex;

    /**
     * Slot last returned by next, or -1 before the first next and after each remove.
     */
    public int lastReturned;

    public final int mode;

    /**
     * The byte parameter only distinguishes this overload; it selects mode 1 (values) and rejects
     * a null map up front.
     */
    public MapIterator(CompactMap compactMap, byte tag) {
        this.mode = 1;
        Objects.requireNonNull(compactMap);
        this.map = compactMap;
        this.expectedModCount = compactMap.modCount;
        this.nextIndex = compactMap.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    /**
     * Key-mode constructor; it has no explicit null check, but a null map still fails at the
     * modCount read.
     */
    public MapIterator(CompactMap compactMap) {
        this.mode = 0;
        this.map = compactMap;
        this.expectedModCount = compactMap.modCount;
        this.nextIndex = compactMap.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    public abstract Object keyAt(int i);

    public abstract Object valueAt(int i);

    @Override
    public final boolean hasNext() {
        // Both modes use the same test: entries remain while nextIndex is not -1.
        if (this.mode == 0) {
            int i = this.nextIndex;
            return i >= 0;
        }
        int i2 = this.nextIndex;
        return i2 >= 0;
    }

    @Override
    public final Object next() {
        Object k = null;
        switch (this.mode) {
            case 0:
                AbstractMap map = this.map;
                CompactMap keysMap = (CompactMap) map;
                // The modCount check runs first, so a changed map throws even when no entries
                // remain.
                if (keysMap.modCount == this.expectedModCount) {
                    if (hasNext()) {
                        int i = this.nextIndex;
                        this.lastReturned = i;
                        k = keyAt(i);
                        // Example: with entryCount 3, returning slot 2 moves nextIndex to 3, which
                        // is not below entryCount, so it becomes -1 and hasNext turns false.
                        int i2 = this.nextIndex + 1;
                        this.nextIndex = i2;
                        if (i2 >= keysMap.entryCount) {
                            this.nextIndex = -1;
                        }
                    } else {
                        // With no entry left the call goes to ErrorLogger.noSuchElement, and k
                        // stays null.
                        ErrorLogger.noSuchElement();
                    }
                } else {
                    throw new ConcurrentModificationException();
                }
                break;
            default:
                AbstractMap map2 = this.map;
                CompactMap valuesMap = (CompactMap) map2;
                if (valuesMap.modCount == this.expectedModCount) {
                    if (hasNext()) {
                        int i2 = this.nextIndex;
                        this.lastReturned = i2;
                        k = valueAt(i2);
                        int i3 = this.nextIndex + 1;
                        this.nextIndex = i3;
                        if (i3 >= valuesMap.entryCount) {
                            this.nextIndex = -1;
                        }
                    } else {
                        ErrorLogger.noSuchElement();
                    }
                } else {
                    throw new ConcurrentModificationException();
                }
                break;
        }
        return k;
    }

    @Override
    public final void remove() {
        AbstractMap map;
        CompactMap compactMap;

        switch (mode) {
            case 0:
                map = this.map;
                compactMap = (CompactMap) map;
                if (compactMap.modCount == this.expectedModCount) {
                    // A second remove with no next in between fails this check because
                    // lastReturned is already -1.
                    StateCheck.require("no calls to next() since the last call to remove()", this.lastReturned >= 0);
                    // The expected count is raised by 32 before removing, so the iterator keeps
                    // working only if this removal raises the map's modCount by exactly 32.
                    this.expectedModCount += 32;
                    int i = this.lastReturned;
                    Object key = compactMap.keyArray()[i];
                    compactMap.remove(key);
                    // Example: if next returned slot 1 and left nextIndex at 2, this sets it to 1;
                    // if iteration had ended, -1 becomes -2 and hasNext stays false.
                    this.nextIndex--;
                    this.lastReturned = -1;
                    break;
                }
                throw new ConcurrentModificationException();
            default:
                map = this.map;
                compactMap = (CompactMap) map;
                if (compactMap.modCount == this.expectedModCount) {
                    // Same checks and removal as the key branch, but the state check goes through
                    // Assertions.checkState with the same message.
                    Assertions.checkState("no calls to next() since the last call to remove()", this.lastReturned >= 0);
                    this.expectedModCount += 32;
                    int i = this.lastReturned;
                    // The map removes by key: the key of the value last returned.
                    Object key = compactMap.keyArray()[i];
                    compactMap.remove(key);
                    this.nextIndex--;
                    this.lastReturned = -1;
                    break;
                }
                throw new ConcurrentModificationException();
        }
    }
}
