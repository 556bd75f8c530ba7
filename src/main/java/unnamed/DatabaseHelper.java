/*
 * Opens cantos_passaros.db at schema version 1 and creates all of its tables when the file is
 * first made; the screens open it through this helper and query the tables by name.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database and every table its screens read and write.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "cantos_passaros.db";

    public DatabaseHelper(Context context) {
        // onUpgrade is empty, so raising this version does not change the existing tables.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A downloaded bird keeps its image and its song as BLOBs in the row itself.
        db.execSQL("CREATE TABLE TABELA_PASSAROS_BAIXADOS_V10 (id TEXT, nome TEXT, image BLOB, sound BLOB)");
        db.execSQL("CREATE TABLE TABLE_INFO_PASSARO (id TEXT)");
        // The id here is generated by SQLite and is not the bird's server id.
        db.execSQL("CREATE TABLE TABELA_PASSAROS_FAVOROTIO_ONLINE (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT, image BLOB)");
        db.execSQL("CREATE TABLE FAVORITOS (id TEXT, nome TEXT)");
        db.execSQL("CREATE TABLE TABLE_MENSAGEM_SCHEDULED (mensagem TEXT, data_hora TEXT, lida TEXT)");
        db.execSQL("CREATE TABLE TABLE_MENSAGEM_SCHEDULED_LOCAL (ID INTEGER PRIMARY KEY AUTOINCREMENT, TITULO TEXT,"
                + " MENSAGEM TEXT, LARGE_ICON BLOB, REQUEST_CODE TEXT, REQUEST_INTENT_TEXT TEXT, DATA_HORA INTEGER,"
                + " LIDA TEXT, APAGADA TEXT)");
        // Both history tables get the same columns.
        for (String history : new String[]{"PASSAROS_RECENTES", "ULTIMOS_ACESSADOS"}) {
            db.execSQL("CREATE TABLE " + history + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, ID_PASSARO TEXT, NOME TEXT,"
                    + " TIPO TEXT, IMAGEM BLOB)");
        }
        db.execSQL("CREATE TABLE TABELA_PASSAROS_JOGO_1 (ID TEXT)");
        db.execSQL("CREATE TABLE PROPERTIES_JOGO_1 (ID TEXT, VALUE TEXT)");
        // BirdCatalog.isVideoNew adds rows here with assistido N; only S counts as watched.
        db.execSQL("CREATE TABLE TABELA_VIDEO_ASSISTIDO (id TEXT, assistido TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
