package unnamed;

import java.util.ArrayList;

/**
 * The scheduled messages last read.
 */
public final class MessageHolder {
    public static ArrayList messages;
}
