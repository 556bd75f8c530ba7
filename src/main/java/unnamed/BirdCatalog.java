package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * The 136 birds bundled with the app. Bird n has the image drawable passaro_n and the shared raw
 * song canto_passaro.
 */
public final class BirdCatalog {
    public static final BundledBird[] birds = new BundledBird[136];
    public static final BundledBird[] defaultBirds = birds;

    static {
        for (int i = 0; i < birds.length; i++) {
            String id = String.valueOf(i + 1);
            int image;
            try {
                image = R.drawable.class.getField("passaro_" + id).getInt(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            birds[i] = new BundledBird(id, "Pássaro " + id, image, "canto_passaro", R.raw.canto_passaro);
        }
    }

    /**
     * Whether the video is still new to the user (not yet marked 'S' in TABELA_VIDEO_ASSISTIDO).
     * Its row is added, unwatched, the first time it is asked about.
     */
    public static boolean isVideoNew(Context context, String idVideo) {
        try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
             Cursor cursor = db.rawQuery("SELECT assistido FROM TABELA_VIDEO_ASSISTIDO WHERE id = ?", new String[]{idVideo})) {
            if (cursor.moveToFirst()) {
                return !"S".equals(cursor.getString(0));
            }
            ContentValues row = new ContentValues();
            row.put("id", idVideo);
            row.put("assistido", "N");
            db.insert("TABELA_VIDEO_ASSISTIDO", null, row);
            return true;
        }
    }

    /** The position of the bird of this name, or -1. */
    public static int indexOf(String name) {
        for (int i = 0; i < birds.length; i++) {
            if (birds[i].name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
