package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import com.android.volley.toolbox.Volley;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

/**
 * Ties a screen's helpers to the activity or fragment they work for; for an activity, the
 * favourites: bundled and downloaded birds in FAVORITOS, online ones (with their picture) in
 * TABELA_PASSAROS_FAVOROTIO_ONLINE.
 */
public final class ActivityHelper {
    public final Object delegate;

    public ActivityHelper(Object delegate) {
        this.delegate = delegate;
    }

    /** Whether the bird is a favourite; no bird (a player that has none) is none. */
    public boolean isFavorite(BirdBase bird) {
        if (bird == null) {
            return false;
        }
        try (SQLiteDatabase db = new DatabaseHelper((Context) delegate).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(db, "FAVORITOS", "nome = ?", new String[]{bird.name}) > 0
                    || DatabaseUtils.queryNumEntries(db, "TABELA_PASSAROS_FAVOROTIO_ONLINE", "nome = ?", new String[]{bird.name}) > 0;
        }
    }

    public void toggleFavorite(BirdBase bird, ImageView picture) {
        Context context = (Context) delegate;
        if (isFavorite(bird)) {
            try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase()) {
                db.delete("FAVORITOS", "nome = ?", new String[]{bird.name});
            }
            new BirdRepository(context, false).deleteBird(bird);
        } else if (bird instanceof BundledBird || bird instanceof BirdRecord) {
            ContentValues row = new ContentValues();
            row.put("id", ((Bird) bird).id);
            row.put("nome", bird.name);
            try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase()) {
                db.insert("FAVORITOS", null, row);
            }
        } else {
            BirdReference favorite = new BirdReference();
            favorite.id = ((Bird) bird).id;
            favorite.name = bird.name;
            favorite.image = AppUtils.drawableToWebpBytes(picture.getDrawable());
            try {
                new BirdRepository(context, false).insertFavoriteBird(favorite);
            } catch (StorageException e) {
                CrashReporter.getInstance().report(e);
            }
        }
    }

    /** The game's image downloads go through this queue. */
    public Object requestQueue;

    public ActivityHelper(GameFragment fragment) {
        this((Object) fragment);
        requestQueue = Volley.newRequestQueue(fragment.requireContext());
    }
}
