package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * Removes a downloaded bird from the downloads and favourites, and from the grid.
 */
public final class RemoveClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final int kind;
    public final BirdBase bird;

    public RemoveClickListener(SongAdapter adapter, int kind, BirdBase bird) {
        this.adapter = adapter;
        this.kind = kind;
        this.bird = bird;
    }

    @Override
    public void onClick(View view) {
        try (SQLiteDatabase db = new DatabaseHelper(adapter.activity).getWritableDatabase()) {
            db.delete("TABELA_PASSAROS_BAIXADOS_V10", "nome = ?", new String[]{bird.name});
            db.delete("FAVORITOS", "nome = ?", new String[]{bird.name});
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
            return;
        }
        int position = adapter.songs.indexOf(bird);
        adapter.songs.remove(position);
        adapter.notifyItemRemoved(position);
        AppUtils.showSnackbar(adapter.activity, adapter.activity.getString(R.string.canto_removido));
    }
}
