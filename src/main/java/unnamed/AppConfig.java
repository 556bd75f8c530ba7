package unnamed;

import android.app.Activity;

/**
 * The app's settings and session counters.
 */
public final class AppConfig {
    /** The video Home offers, when there is one, and the orientation it plays in. */
    public static String videoUrl;
    public static String videoOrientation;
    /** Whether the lists show the birds' view and star counts. */
    public static boolean statsEnabled = true;
    /** How many bird players were opened from Home in this session. */
    public static int songOpenCount;

    /**
     * This build keeps its settings in the fields' defaults; there is nothing to load.
     */
    public static void init(Activity activity) {
    }

    /** Whether handled errors also print their stack trace. */
    public static boolean debug;
}
