package unnamed;

import java.util.Comparator;

/**
 * Orders the server's birds by their numeric id, oldest first (4 the Brazilian list, 5 the
 * international one).
 */
public final class SortComparator implements Comparator<Bird> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Bird first, Bird second) {
        return Long.compare(Long.parseLong(first.id), Long.parseLong(second.id));
    }
}
