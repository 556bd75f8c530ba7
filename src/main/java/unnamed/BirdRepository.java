/*
 * Reads and writes bird records in a local SQLite database made by DatabaseHelper, covering
 * downloaded birds, online favorites and a bird-info table. Each method opens its own database,
 * runs one statement and closes it, so no connection is held between calls. Downloaded-bird
 * lookups call getBirdInfoId for each row, and that call opens a second database while the first
 * is still open. Read and delete failures are reported to CrashReporter and swallowed, yielding
 * null or a partial result, while insertFavoriteBird reports the failure and then rethrows it as
 * StorageException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BirdRepository {
    /**
     * Holds the application context of whatever context was passed in, and a fresh DatabaseHelper
     * is built from it on every call.
     */
    public final Context appContext;

    public BirdRepository(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Removes every favorite row whose name equals bird.name, so duplicate names are all deleted;
     * a failure is reported and the method returns normally.
     */
    public void deleteBird(BirdBase bird) {
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(this.appContext).getWritableDatabase();
            Cursor query = db.rawQuery("DELETE FROM TABELA_PASSAROS_FAVOROTIO_ONLINE WHERE nome = ?", new String[]{bird.name});
            // rawQuery only prepares the statement; stepping the cursor is what makes SQLite
            // execute the DELETE, so without this call the rows would stay in place.
            query.moveToFirst();
            query.close();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } finally {
                try {
                    db.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().recordException(closeError);
                }
            }
            return;
        }
        try {
            db.close();
        } catch (Throwable closeError) {
            CrashReporter.getInstance().recordException(closeError);
        }
    }

    /**
     * Returns all downloaded birds sorted by name, each with fileName copied from id and infoId
     * taken from the info table. If the query fails midway, the rows already collected are
     * returned, so callers get a shorter list rather than an error.
     */
    public ArrayList getDownloadedBirds() {
        ArrayList<BirdRecord> arrayList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(appContext).getReadableDatabase();
            Cursor query = db.rawQuery("SELECT id, nome,image, sound FROM TABELA_PASSAROS_BAIXADOS_V10 ORDER BY nome", null);
            if (query.moveToFirst()) {
                do {
                    BirdRecord birdRecord = new BirdRecord();
                    birdRecord.id = query.getString(0);
                    birdRecord.fileName = birdRecord.id;
                    birdRecord.name = query.getString(1);
                    birdRecord.image = query.getBlob(2);
                    birdRecord.sound = query.getBlob(3);
                    // Opens a separate connection per row, so N rows cost N extra open, query and
                    // close cycles; infoId stays null when the bird has no info row.
                    birdRecord.infoId = getBirdInfoId(birdRecord.id);
                    arrayList.add(birdRecord);
                } while (query.moveToNext());
            }
            query.close();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } finally {
                try {
                    db.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().recordException(closeError);
                }
            }
            return arrayList;
        }
        try {
            db.close();
        } catch (Throwable closeError) {
            CrashReporter.getInstance().recordException(closeError);
        }
        return arrayList;
    }

    /**
     * Looks up one downloaded bird by id and returns null when no row matches. The record is
     * created before its columns are read, so a failure while reading columns returns that partly
     * filled record instead of null.
     */
    public BirdRecord getDownloadedBirdById(String id) {
        SQLiteDatabase readableDatabase = null;
        BirdRecord birdRecord = null;
        try {
            readableDatabase = new DatabaseHelper(appContext).getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT id, nome,image, sound FROM TABELA_PASSAROS_BAIXADOS_V10 WHERE  id = ?", new String[]{id});
            if (cursor.moveToFirst()) {
                birdRecord = new BirdRecord();
                birdRecord.id = cursor.getString(0);
                birdRecord.fileName = birdRecord.id;
                birdRecord.name = cursor.getString(1);
                birdRecord.image = cursor.getBlob(2);
                birdRecord.sound = cursor.getBlob(3);
                birdRecord.infoId = getBirdInfoId(birdRecord.id);
            }
            cursor.close();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } finally {
                try {
                    readableDatabase.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().recordException(closeError);
                }
            }
            return birdRecord;
        }
        try {
            readableDatabase.close();
        } catch (Throwable closeError) {
            CrashReporter.getInstance().recordException(closeError);
        }
        return birdRecord;
    }

    /**
     * Same lookup keyed on name; when several birds share a name only the first matching row is
     * used, and any failure returns null.
     */
    public BirdRecord getDownloadedBirdByName(String name) {
        SQLiteDatabase readableDatabase = null;
        BirdRecord birdRecord;
        try {
            readableDatabase = new DatabaseHelper(appContext).getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT id, nome,image, sound FROM TABELA_PASSAROS_BAIXADOS_V10 WHERE  nome = ?", new String[]{name});
            if (cursor.moveToFirst()) {
                birdRecord = new BirdRecord();
                birdRecord.id = cursor.getString(0);
                birdRecord.fileName = birdRecord.id;
                birdRecord.name = cursor.getString(1);
                birdRecord.image = cursor.getBlob(2);
                birdRecord.sound = cursor.getBlob(3);
                birdRecord.infoId = getBirdInfoId(birdRecord.id);
            } else {
                birdRecord = null;
            }
            cursor.close();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } finally {
                try {
                    readableDatabase.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().recordException(closeError);
                }
            }
            return null;
        }
        try {
            readableDatabase.close();
        } catch (Throwable closeError) {
            CrashReporter.getInstance().recordException(closeError);
        }
        return birdRecord;
    }

    /**
     * Finds an online favorite by name, reading only id, name and image, so the returned reference
     * carries no sound; returns null when no row matches.
     */
    public BirdReference getFavoriteBirdByName(String name) {
        SQLiteDatabase readableDatabase = null;
        BirdReference birdReference = null;
        try {
            readableDatabase = new DatabaseHelper(appContext).getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT id, nome,image FROM TABELA_PASSAROS_FAVOROTIO_ONLINE WHERE  nome = ?", new String[]{name});
            if (cursor.moveToFirst()) {
                birdReference = new BirdReference();
                birdReference.id = cursor.getString(0);
                birdReference.name = cursor.getString(1);
                birdReference.image = cursor.getBlob(2);
            }
            cursor.close();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } finally {
                try {
                    readableDatabase.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().recordException(closeError);
                }
            }
            return birdReference;
        }
        try {
            readableDatabase.close();
        } catch (Throwable closeError) {
            CrashReporter.getInstance().recordException(closeError);
        }
        return birdReference;
    }

    /**
     * Works as an existence check: it returns the same id it was given when the info table holds
     * that id, and null otherwise or on error. For example, id "x" with an info row yields "x".
     */
    public String getBirdInfoId(String id) {
        SQLiteDatabase readableDatabase = null;
        String infoId = null;
        try {
            readableDatabase = new DatabaseHelper(appContext).getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT id  FROM TABLE_INFO_PASSARO WHERE  id = ?", new String[]{id});
            if (cursor.moveToFirst()) {
                infoId = cursor.getString(0);
            }
            cursor.close();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } finally {
                try {
                    readableDatabase.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().recordException(closeError);
                }
            }
            return infoId;
        }
        try {
            readableDatabase.close();
        } catch (Throwable closeError) {
            CrashReporter.getInstance().recordException(closeError);
        }
        return infoId;
    }

    /**
     * Re-encodes the image before storing it: the bytes are decoded into a mutable Bitmap and
     * compressed at quality 100 in CompressFormats.STORAGE_FORMAT. Undecodable bytes make
     * decodeByteArray return null; that case, a null image and a null name all end in the catch,
     * which reports the error and throws StorageException.
     */
    public void insertFavoriteBird(BirdReference bird) throws StorageException {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            byte[] image = bird.image;
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(CompressFormats.STORAGE_FORMAT, 100, byteArrayOutputStream);
            // Try-with-resources closes the statement first and then the database, even when the
            // insert throws.
            try (SQLiteDatabase db = new DatabaseHelper(appContext).getWritableDatabase();
                 SQLiteStatement statement = db.compileStatement("INSERT INTO TABELA_PASSAROS_FAVOROTIO_ONLINE (id, nome,image) VALUES(?,?,?)")) {
                statement.clearBindings();
                // bird.id is never written; the id column is bound to NULL.
                statement.bindNull(1);
                statement.bindString(2, bird.name);
                statement.bindBlob(3, byteArrayOutputStream.toByteArray());
                statement.executeInsert();
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().recordException(e);
            throw new StorageException(e);
        }
    }

    /**
     * Keeps the passed context as it is rather than its application context; the boolean only
     * selects this constructor.
     */
    public BirdRepository(Context context, boolean direct) {
        this.appContext = context;
    }
}
