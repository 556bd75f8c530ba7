package unnamed;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

import org.json.JSONArray;

/**
 * The main screen's app bar (its toolbar), and the reload of the shared online data (also as the
 * listener of the game's list request).
 */
public final class OfflineChecker implements Response.Listener<JSONArray> {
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

    public ListHandler handler;

    public OfflineChecker(ListHandler handler) {
        this.toolbar = null;
        this.handler = handler;
    }

    /** The game's list arrived: it is stored and the game's first round starts. */
    @Override
    public void onResponse(JSONArray list) {
        BirdRegistry.store(list);
        GameFragment fragment = (GameFragment) handler.owner;
        new DataAdapter(fragment).loadImage(fragment, false);
    }
}
