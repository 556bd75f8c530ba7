package unnamed;

import java.util.Comparator;

/**
 * Orders birds by their view count in the server's statistics (none counts 0), lowest first.
 */
public final class PriorityComparator implements Comparator<BirdBase> {
    public final int kind;

    public PriorityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(BirdBase first, BirdBase second) {
        return Long.compare(BirdInfoHelper.count(CurrentBirdHolder.statistics, first.name),
                BirdInfoHelper.count(CurrentBirdHolder.statistics, second.name));
    }
}
