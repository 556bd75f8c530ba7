package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A bird's view count and star count from the server's statistics lists.
 */
public final class BirdInfoHelper {
    public static String viewsFor(String name) {
        return String.valueOf(count(CurrentBirdHolder.statistics, name));
    }

    public static String starsFor(String name) {
        return String.valueOf(count(CurrentBirdHolder.ratings, name));
    }

    /** The "quantidade" of the entry with this "nome"; 0 when the list or the bird has none. */
    public static long count(ArrayList entries, String name) {
        if (entries != null) {
            for (Object entry : entries) {
                if (name.equals(((JSONObject) entry).optString("nome"))) {
                    return ((JSONObject) entry).optLong("quantidade");
                }
            }
        }
        return 0;
    }
}
