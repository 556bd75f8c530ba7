package unnamed;

import android.app.Activity;

import com.galteno.cantosdepassarosdobrasil.PlayActivity;

/**
 * The app's settings and session counters.
 */
public final class AppConfig {
    /**
     * This build keeps its settings in the fields' defaults; there is nothing to load.
     */
    public static void init(Activity activity) {
    }

    /** Set to print handled errors. */
    public static boolean debug;
    /** Taps that count toward the interstitial; it loads at clickThreshold (the "CLICOU_5x" flag). */
    public static int launchCount;
    public static int clickThreshold = 5;
    /** The interstitial is shown once per process. */
    public static boolean fiveXAdShown;
    /** The player screen in front: the sound-type menu reports the choice to it. */
    public static PlayActivity currentActivity;
}
