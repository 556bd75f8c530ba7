/*
 * Fetches the server's bird list with Volley, and store turns each JSON object into a Bird,
 * filling the static collections the lists read. store builds new collections locally and
 * publishes them only after the whole array parses, so a malformed entry leaves the previous lists
 * and extras in place. It also gathers the per-bird extras (info flag, video path) into
 * CurrentBirdHolder.downloads. Until a response arrives, the statics keep their prior values,
 * which are null before the first load.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The server's bird list (ultima_lista_passaros.json: objects with "id", "nome", "imagem",
 * "arquivo", "descricao", for an international bird "pais", and, when the server has them, "info"
 * (an info text) and "video"), split into the Brazilian and the international birds.
 */
public final class BirdRegistry {
    public static final String LIST_PATH = "/cantospassaros/cantos/baixar_v4/ultima_lista_passaros.json";
    /** Online birds by name. */
    public static HashMap birdMap;
    /** Every online bird; the Brazilian ones; the international ones. */
    public static ArrayList birds;
    public static ArrayList onlineBirds;
    public static ArrayList internationalBirds;

    public final Activity activity;

    public BirdRegistry(Activity activity) {
        this.activity = activity;
    }

    public void loadBirds() {
        // A failed request is only reported; the existing lists stay as they are.
        Volley.newRequestQueue(activity.getApplicationContext()).add(new JsonArrayRequest(ServerConfig.baseUrl + LIST_PATH,
                BirdRegistry::store, error -> CrashReporter.getInstance().recordException(error)));
    }

    public static void store(JSONArray list) {
        HashMap<String, Bird> map = new HashMap<>();
        ArrayList<Bird> all = new ArrayList<>();
        ArrayList<Bird> brazilian = new ArrayList<>();
        ArrayList<Bird> international = new ArrayList<>();
        ArrayList<SongEntry> extras = new ArrayList<>();
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // id and nome are required: a missing one throws JSONException and aborts the
                // whole update.
                Bird bird = new Bird(item.getString("id"), item.getString("nome"));
                // Without an imagem key, the image name stays the id, as the constructor set it;
                // arquivo works the same way for the song file.
                bird.imageName = item.optString("imagem", bird.id);
                bird.fileName = item.optString("arquivo", bird.id);
                bird.description = item.optString("descricao", null);
                // An absent pais key gives null, which puts the bird in the Brazilian list below.
                bird.countryCode = item.optString("pais", null);
                all.add(bird);
                // Keyed by name: if two entries share a nome, birdMap keeps only the later one,
                // while the birds list keeps both.
                map.put(bird.name, bird);
                (bird.countryCode == null ? brazilian : international).add(bird);
                // Only birds with an info or video key get an extras entry; the others have none
                // in downloads.
                if (item.has("info") || item.has("video")) {
                    SongEntry entry = new SongEntry();
                    entry.birdId = bird.id;
                    entry.listed = item.optBoolean("info");
                    entry.videoPath = item.optString("video", null);
                    // Follows whether a video path was given: an entry with only info has
                    // videoAvailable false.
                    entry.videoAvailable = entry.videoPath != null;
                    extras.add(entry);
                }
            }
        } catch (JSONException e) {
            CrashReporter.getInstance().recordException(e);
            // Returning here drops the partly built collections.
            return;
        }
        // Reached only after every entry has parsed; all four collections and the extras are then
        // replaced together.
        birdMap = map;
        birds = all;
        onlineBirds = brazilian;
        internationalBirds = international;
        CurrentBirdHolder.downloads = extras;
    }
}
