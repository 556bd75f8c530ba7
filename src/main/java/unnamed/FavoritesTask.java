package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.galteno.cantosdepassarosdobrasil.ui.favoritos.FavoritoFragment;

import java.util.ArrayList;

/**
 * Loads the favourites screen's list: the birds favourited by name (FAVORITOS: bundled or
 * downloaded) and the online favourites. A bundled bird is listed as its catalogue entry; the
 * others by name. With none, the screen says there are no favourites.
 */
public final class FavoritesTask {
    public final FavoritoFragment fragment;

    public FavoritesTask(FavoritoFragment fragment) {
        this.fragment = fragment;
    }

    public void execute() {
        ArrayList<BirdBase> favorites = new ArrayList<>();
        try (SQLiteDatabase db = new DatabaseHelper(fragment.getHostActivity()).getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT nome FROM FAVORITOS UNION SELECT nome FROM TABELA_PASSAROS_FAVOROTIO_ONLINE", null)) {
            while (cursor.moveToNext()) {
                BirdBase favorite = null;
                for (BundledBird bird : BirdCatalog.birds) {
                    if (bird.name.equals(cursor.getString(0))) {
                        favorite = bird;
                    }
                }
                if (favorite == null) {
                    favorite = new BirdRecord();
                    favorite.name = cursor.getString(0);
                }
                favorites.add(favorite);
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }
        fragment.adapter.items = favorites;
        fragment.adapter.notifyDataSetChanged();
        fragment.naoExisteFavoritos.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
