package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's answer to the rating prompt ("sim", "nao", "mais_tarde") and its count, kept in the
 * preferences "avaliacao".
 */
public final class RatingStore {
    public final SharedPreferences preferences;

    public RatingStore(Context context) {
        this.preferences = context.getSharedPreferences("avaliacao", Context.MODE_PRIVATE);
    }

    public void save(RatingInfo info) {
        preferences.edit().putString("status", info.status).putLong("count", info.count).apply();
    }

    /** The saved answer; before any, an empty status and count 0. */
    public RatingInfo load() {
        return new RatingInfo(preferences.getString("status", ""), preferences.getLong("count", 0));
    }

    public static final class RatingInfo {
        public final String status;
        public final long count;

        public RatingInfo(String status, long count) {
            this.status = status;
            this.count = count;
        }
    }
}
