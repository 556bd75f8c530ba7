package unnamed;

import android.content.Context;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Fetches one of the server's statistics lists, a JSON array of objects with "nome" and
 * "quantidade": kind 3 the views (visualizacoes.json) into CurrentBirdHolder.statistics, kind 1 the
 * stars (favoritos.json) into CurrentBirdHolder.ratings.
 */
public final class JsonDownloader {
    public final int kind;

    public JsonDownloader(int kind) {
        this.kind = kind;
    }

    public void download(Context context, String url) {
        Volley.newRequestQueue(context.getApplicationContext()).add(new JsonArrayRequest(url, this::store,
                error -> CrashReporter.getInstance().recordException(error)));
    }

    public void store(JSONArray array) {
        ArrayList list = new ArrayList();
        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            CrashReporter.getInstance().recordException(e);
            return;
        }
        if (kind == 3) {
            CurrentBirdHolder.statistics = list;
        } else {
            CurrentBirdHolder.ratings = list;
        }
    }
}
