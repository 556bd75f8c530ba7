package unnamed;

import java.util.HashMap;

/**
 * The server's bird lists.
 */
public final class BirdRegistry {
    /** Online birds by name. */
    public static HashMap birdMap;
}
