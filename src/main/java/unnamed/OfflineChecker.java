package unnamed;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

import org.json.JSONArray;

import java.util.ArrayList;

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

    /**
     * Loads the server's shared lists again when they are missing: the bird lists, and the birds'
     * credit entries (creditos.json: objects with "nome" and "credito") into
     * CurrentBirdHolder.creditEntries.
     */
    public static void check(Activity activity) {
        if (BirdRegistry.birds == null) {
            new BirdRegistry(activity).loadBirds();
        }
        if (CurrentBirdHolder.creditEntries == null) {
            Volley.newRequestQueue(activity.getApplicationContext()).add(new JsonArrayRequest(
                    ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/creditos/creditos.json", list -> {
                ArrayList<CreditEntry> entries = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    CreditEntry entry = new CreditEntry();
                    entry.key = list.optJSONObject(i).optString("nome");
                    entry.value = list.optJSONObject(i).optString("credito");
                    entries.add(entry);
                }
                CurrentBirdHolder.creditEntries = entries;
            }, error -> CrashReporter.getInstance().recordException(error)));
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
