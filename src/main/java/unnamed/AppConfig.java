package unnamed;

import android.app.Activity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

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
     * Requests the settings from the app's server (config.json: the fields' names and values; the
     * video's URL may be relative to the file). They are set when they arrive, so the screen that
     * asked sees them from its next showing on; a failed request leaves them as they are.
     */
    public static void init(Activity activity) {
        final String url = ServerConfig.baseUrl + "/cantospassaros/config.json";
        Volley.newRequestQueue(activity.getApplicationContext()).add(new JsonObjectRequest(url, null, config -> {
            try {
                if (config.has("videoUrl")) {
                    videoUrl = new java.net.URL(new java.net.URL(url), config.getString("videoUrl")).toString();
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
            videoOrientation = config.optString("videoOrientation", videoOrientation);
            showRateDialog = config.optBoolean("showRateDialog", showRateDialog);
            statsEnabled = config.optBoolean("statsEnabled", statsEnabled);
            pauseMixerInBackground = config.optBoolean("pauseMixerInBackground", pauseMixerInBackground);
            clickThreshold = config.optInt("clickThreshold", clickThreshold);
            debug = config.optBoolean("debug", debug);
        }, error -> { }));
    }

    /** Whether handled errors also print their stack trace. */
    public static boolean debug;
    /** Taps that count toward the old player's interstitial. */
    public static int launchCount;
    /** The player screen in front: the sound-type menu reports the choice to it. */
    public static PlayActivity currentActivity;
}
