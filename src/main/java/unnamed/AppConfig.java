package unnamed;

import android.app.Activity;

import com.galteno.cantosdepassarosdobrasil.PlayActivity;

/**
 * The app's settings and session counters.
 */
public final class AppConfig {
    /** The video Home offers, when there is one, and the orientation it plays in. */
    public static String videoUrl;
    public static String videoOrientation;
    /** Whether the lists show the birds' view and star counts. */
    public static boolean statsEnabled = true;
    /** How many bird players were opened from Home in this session, and how many open the 5x ad. */
    public static int clickCount;
    public static int clickThreshold = 5;
    /** Whether each player's 5x interstitial was shown in this session. */
    public static boolean fiveXAdShown;
    public static boolean clicouDone;
    public static boolean fiveXShown;
    /** Whether the sound mix pauses while a player is in the background. */
    public static boolean pauseMixerInBackground = true;
    /** Whether leaving a player asks the user to rate the app. */
    public static boolean showRateDialog;

    /**
     * This build keeps its settings in the fields' defaults; there is nothing to load.
     */
    public static void init(Activity activity) {
    }

    /** Whether handled errors also print their stack trace. */
    public static boolean debug;
    /** Taps that count toward the old player's interstitial. */
    public static int launchCount;
    /** The player screen in front: the sound-type menu reports the choice to it. */
    public static PlayActivity currentActivity;
}
