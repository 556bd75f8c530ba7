/*
 * Two constructors pick the mode. One takes a SongAdapter and a bird for Home's grid, the other a
 * BirdListAdapter and a position for the favourites list, and onClick checks which adapter is set.
 * Each path deletes the bird's rows by name from its tables, then drops the bird from the
 * adapter's list and refreshes the view.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * Removes a bird: from Home's grid a downloaded bird (from the downloads and favourites), from the
 * favourites list a favourite (bundled, downloaded or online).
 */
public final class RemoveClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    /**
     * In the favourites mode this holds the list position, not a kind.
     */
    public final int kind;
    public final BirdBase bird;
    public final BirdListAdapter favoritesAdapter;

    public RemoveClickListener(SongAdapter adapter, int kind, BirdBase bird) {
        this.adapter = adapter;
        this.kind = kind;
        this.bird = bird;
        this.favoritesAdapter = null;
    }

    public RemoveClickListener(BirdListAdapter favoritesAdapter, int position) {
        this.adapter = null;
        this.kind = position;
        this.bird = null;
        this.favoritesAdapter = favoritesAdapter;
    }

    @Override
    public void onClick(View view) {
        if (favoritesAdapter != null) {
            BirdBase favorite = (BirdBase) favoritesAdapter.items.get(kind);
            try (SQLiteDatabase db = new DatabaseHelper(favoritesAdapter.activity).getWritableDatabase()) {
                db.delete("FAVORITOS", "nome = ?", new String[]{favorite.name});
                db.delete("TABELA_PASSAROS_FAVOROTIO_ONLINE", "nome = ?", new String[]{favorite.name});
            }
            favoritesAdapter.items.remove(kind);
            favoritesAdapter.notifyDataSetChanged();
            return;
        }
        // Unlike the favourites path, a failing delete is reported and the method returns, so the
        // grid keeps showing the bird.
        try (SQLiteDatabase db = new DatabaseHelper(adapter.activity).getWritableDatabase()) {
            db.delete("TABELA_PASSAROS_BAIXADOS_V10", "nome = ?", new String[]{bird.name});
            db.delete("FAVORITOS", "nome = ?", new String[]{bird.name});
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
            return;
        }
        // The position is looked up with indexOf at click time, so earlier removals that shifted
        // the grid do not matter.
        int position = adapter.songs.indexOf(bird);
        adapter.songs.remove(position);
        adapter.notifyItemRemoved(position);
        AppUtils.showSnackbar(adapter.activity, adapter.activity.getString(R.string.canto_removido));
    }
}
