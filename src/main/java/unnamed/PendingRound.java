package unnamed;

/**
 * The game's round that waits for an answer: its bird, whose name is the right one; null when no
 * round waits.
 */
public final class PendingRound {
    public static Object bird;
}
