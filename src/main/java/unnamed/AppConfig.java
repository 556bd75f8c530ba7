package unnamed;

import android.app.Activity;

/**
 * The app's settings and session counters.
 */
public final class AppConfig {
    /**
     * This build keeps its settings in the fields' defaults; there is nothing to load.
     */
    public static void init(Activity activity) {
    }

    /** Whether handled errors also print their stack trace. */
    public static boolean debug;
}
