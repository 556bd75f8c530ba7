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

    /** Whether the online bird whose song file is fileName is among the downloaded birds. */
    public static boolean isDownloaded(String fileName, HostActivity activity) {
        return new BirdRepository(activity, false).getDownloadedBirdById(fileName) != null;
    }

    /** Loads the server's bird lists again when they are missing. */
    public static void check(Activity activity) {
        if (BirdRegistry.birds == null) {
            new BirdRegistry(activity).loadBirds();
        }
    }
}
