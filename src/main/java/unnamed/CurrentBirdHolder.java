package unnamed;

import java.util.ArrayList;

/**
 * App-wide state shared between screens.
 */
public final class CurrentBirdHolder {
    /** Credit entries of the birds. */
    public static ArrayList creditEntries;
    /** A pending request from a notification: its code and text. */
    public static int type;
    public static String data;
    /** The server's view counts and star counts per bird name (JSON objects "nome", "quantidade"). */
    public static ArrayList statistics;
    public static ArrayList ratings;
    /** The server's extras per bird (SongEntry: info text, video). */
    public static ArrayList<SongEntry> downloads;
    /** The bird of the player screen last opened (its credits page). */
    public static BirdBase bird;
}
