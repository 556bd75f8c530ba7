package unnamed;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * The main screen's app bar (its toolbar), and the reload of the shared online data.
 */
public final class OfflineChecker {
    public static Object shared;
    public final Toolbar toolbar;

    public OfflineChecker(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Loads the server's bird lists again when they are missing. */
    public static void check(Activity activity) {
        if (BirdRegistry.birds == null) {
            new BirdRegistry(activity).loadBirds();
        }
    }
}
