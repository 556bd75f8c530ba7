/*
 * Wraps an integer tag and an untyped value whose runtime type each method assumes. The Context
 * constructor stores a DatabaseHelper, which the database methods cast value to; the dialog and
 * error callbacks cast it to a presenter, a Bird or a ListHandler instead. The database methods
 * keep two tables of the same shape, PASSAROS_RECENTES and ULTIMOS_ACESSADOS, as short lists. An
 * add first deletes any row with the same ID_PASSARO, then trims the table once it holds 11 rows,
 * then inserts the re-encoded image. Each database method opens and closes its own handle, so
 * nested calls each open and close one again.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class TaggedHolder implements Response.ErrorListener {

    /**
     * Selects the branch in onErrorResponse: 15 means value is a Bird, and any other tag,
     * including the 27 set by the Context constructor, takes the ListHandler branch.
     */
    public final int tag;
    /**
     * Cast by each method to the type it needs, so a value of another type makes that method throw
     * ClassCastException.
     */
    public Object value;

    /**
     * Used for the database methods, each of which casts value back to DatabaseHelper.
     */
    public TaggedHolder(Context context) {
        this.tag = 27;
        value = new DatabaseHelper(context);
    }

    /**
     * Moves birdId to the newest position in the recent list. Any failure, including a null or
     * undecodable bytes array, is caught and printed, so the caller gets no signal.
     */
    public void addRecentBird(String birdId, String type, String birdName, byte[] bytes) {
        SQLiteDatabase writableDatabase = null;
        try {
            if (isRecentBird(birdId)) {
                deleteRecentBird(birdId);
            }
            // Trimming runs after the delete, so a bird that is re-added does not count against
            // the limit of 11.
            trimRecentBirds();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;

            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The image is decoded and re-encoded at quality 100 in CompressFormats.PREFERRED,
            // so the stored bytes may differ from the ones passed in.
            bitmap.compress(CompressFormats.PREFERRED, 100, stream);
            // The handle is opened only after encoding, so a decode failure leaves it null and the
            // finally block skips the close.
            writableDatabase = ((DatabaseHelper) value).getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ID_PASSARO", birdId);
            contentValues.put("NOME", birdName);
            // type is stored as TIPO and birdName as NOME, in that parameter order.
            contentValues.put("TIPO", type);
            contentValues.put("IMAGEM", stream.toByteArray());
            // insert returns -1 on a constraint failure rather than throwing, and that result is
            // not checked here.
            writableDatabase.insert("PASSAROS_RECENTES", null, contentValues);
        } catch (Throwable error) {
            error.printStackTrace();
        } finally {
            if (writableDatabase != null) {
                try {
                    writableDatabase.close();
                } catch (Throwable closeError) {
                    // Close failures go to the crash reporter, while failures inside the try body
                    // are only printed.
                    CrashReporter.getInstance().report(closeError);
                }
            }
        }
    }

    /**
     * Same steps as addRecentBird against ULTIMOS_ACESSADOS, but with no catch: a null or
     * undecodable image or a database error reaches the caller after the handle is closed.
     */
    public void addLastAccessed(String birdId, String type, String birdName, byte[] bytes) {
        SQLiteDatabase database = null;

        try {
            if (this.isLastAccessed(birdId)) {
                removeLastAccessed(birdId);
            }

            trimLastAccessed();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(CompressFormats.PREFERRED, 100, stream);
            database = ((DatabaseHelper) value).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ID_PASSARO", birdId);
            values.put("NOME", birdName);
            values.put("TIPO", type);
            values.put("IMAGEM", stream.toByteArray());
            database.insert("ULTIMOS_ACESSADOS", null, values);
        } finally {
            if (database != null) {
                try {
                    database.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().report(closeError);
                }
            }
        }
    }

    /**
     * Reports whether any row has this ID; moveToFirst is false on an empty result, and any error
     * is reported and yields false.
     */
    public boolean isRecentBird(String birdId) {
        boolean exists = false;
        SQLiteDatabase database = null;
        try {
            database = ((DatabaseHelper) value).getReadableDatabase();
            String SQL_QUERY = "SELECT ID_PASSARO FROM PASSAROS_RECENTES WHERE ID_PASSARO = ?";
            // birdId is bound as an argument rather than spliced into the SQL, so quotes in it
            // cannot change the statement.
            Cursor cursor = database.rawQuery(SQL_QUERY, new String[]{birdId});
            exists = cursor.moveToFirst();
            cursor.close();
        } catch (Throwable th) {
            CrashReporter.getInstance().report(th);
        } finally {
            if (database != null) {
                try {
                    database.close();
                } catch (Throwable th) {
                    CrashReporter.getInstance().report(th);
                }
            }
        }
        return exists;
    }

    /**
     * Same lookup on ULTIMOS_ACESSADOS, with errors reported and returning false.
     */
    public boolean isLastAccessed(String birdId) {
        boolean exists = false;
        SQLiteDatabase database = null;
        try {
            database = ((DatabaseHelper) value).getReadableDatabase();
            String SQL_QUERY = "SELECT ID_PASSARO FROM ULTIMOS_ACESSADOS WHERE ID_PASSARO = ?";
            Cursor cursor = database.rawQuery(SQL_QUERY, new String[]{birdId});
            exists = cursor.moveToFirst();
            cursor.close();
        } catch (Throwable th) {
            CrashReporter.getInstance().report(th);
        } finally {
            if (database != null) {
                try {
                    database.close();
                } catch (Throwable th) {
                    CrashReporter.getInstance().report(th);
                }
            }
        }
        return exists;
    }

    /**
     * Unlike the lookups, the handle is fetched outside the try, so a failure to open propagates;
     * an ID with no rows deletes nothing.
     */
    public void deleteRecentBird(String birdId) {
        SQLiteDatabase database = ((DatabaseHelper) value).getWritableDatabase();
        try {
            String deleteQuery = "DELETE FROM PASSAROS_RECENTES WHERE ID_PASSARO = ?";
            database.execSQL(deleteQuery, new Object[]{birdId});
        } finally {
            try {
                database.close();
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th);
            }
        }
    }

    public void deleteLastAccessed(String birdId) {
        SQLiteDatabase database = ((DatabaseHelper) value).getWritableDatabase();
        try {
            String deleteQuery = "DELETE FROM ULTIMOS_ACESSADOS WHERE ID_PASSARO = ?";
            database.execSQL(deleteQuery, new Object[]{birdId});
        } finally {
            try {
                database.close();
            } catch (Throwable th) {
                CrashReporter.getInstance().report(th);
            }
        }
    }

    /**
     * Runs the same statement as deleteLastAccessed; addLastAccessed calls this method, while
     * trimLastAccessed calls the other.
     */
    public void removeLastAccessed(String birdId) {
        SQLiteDatabase database = ((DatabaseHelper) value).getWritableDatabase();
        try {
            String deleteQuery = "DELETE FROM ULTIMOS_ACESSADOS WHERE ID_PASSARO = ?";
            database.execSQL(deleteQuery, new Object[]{birdId});
        } finally {
            try {
                database.close();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e);
            }
        }
    }

    /**
     * Removes rows for at most one bird, the one on the lowest ID, once the table holds 11 or more
     * rows: with 11 it drops to 10, so the following insert brings it back to 11; with 13 it drops
     * only to 12.
     */
    public void trimRecentBirds() {
        SQLiteDatabase database = ((DatabaseHelper) value).getReadableDatabase();
        String SQL_QUERY = "SELECT COUNT(*) FROM PASSAROS_RECENTES";
        Cursor cursor = database.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        // COUNT(*) always returns one row, so moveToFirst and getInt(0) need no empty check.
        int count = cursor.getInt(0);
        cursor.close();
        if (count >= 11) {
            try {
                // ORDER BY ID without DESC sorts ascending, so LIMIT 1 picks the row with the
                // lowest ID.
                String SQL_QUERY1 = "SELECT ID_PASSARO FROM PASSAROS_RECENTES ORDER BY ID  LIMIT 1";
                Cursor oldest = database.rawQuery(SQL_QUERY1, null);
                oldest.moveToFirst();
                String birdId = oldest.getString(0);
                // The delete matches on ID_PASSARO, so every row sharing that bird ID is removed,
                // not only the lowest one.
                deleteRecentBird(birdId);
                oldest.close();
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
        database.close();
    }

    /**
     * Same cap of 11 for ULTIMOS_ACESSADOS; the count query sits outside the try, so its errors
     * reach the caller, and addLastAccessed passes them on.
     */
    public void trimLastAccessed() {
        SQLiteDatabase database = ((DatabaseHelper) value).getReadableDatabase();
        String SQL_QUERY = "SELECT COUNT(*) FROM  ULTIMOS_ACESSADOS";
        Cursor cursor = database.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        if (count >= 11) {
            try {
                String SQL_QUERY1 = "SELECT ID_PASSARO FROM ULTIMOS_ACESSADOS ORDER BY ID  LIMIT 1";
                Cursor oldest = database.rawQuery(SQL_QUERY1, null);
                oldest.moveToFirst();
                String birdId = oldest.getString(0);
                deleteLastAccessed(birdId);
                oldest.close();
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
        database.close();
    }

    /**
     * Used for the callback roles; the caller must pair tag with a value of the type that the
     * callback it will receive casts to.
     */
    public TaggedHolder(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    /**
     * Indices 0, 1 and 2 set RingtoneSetter.soundType to 1, 2 and 4; any other index leaves the
     * previous soundType in place and still starts the download. value must be a
     * PlayOnlinePresenter.
     */
    public void onChoice(DialogInterface alertDialog, int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                RingtoneSetter.soundType = 1;
                break;
            case 1:
                RingtoneSetter.soundType = 2;
                break;
            case 2:
                RingtoneSetter.soundType = 4;
                break;
        }
        StringBuilder builder = new StringBuilder().append(ServerConfig.baseUrl).append("/cantospassaros/cantos/baixar_v4/mp3/");
        PlayOnlinePresenter presenter = (PlayOnlinePresenter) value;
        // For a fileName of x the URL is baseUrl followed by
        // /cantospassaros/cantos/baixar_v4/mp3/x.ogg.
        String urlArquivo = builder.append(((Bird) presenter.bird).fileName).append(".ogg").toString();
        DownloadTask download = new DownloadTask(1);
        Bird bird = (Bird) presenter.bird;
        BasePlayerFragment playOnlineFragment = presenter.host;
        download.fragment = playOnlineFragment;
        download.activity = playOnlineFragment.getHostActivity();
        // activity and hostActivity both receive the result of getHostActivity, called twice on
        // the same fragment.
        HostActivity hostActivity = download.hostActivity = playOnlineFragment.getHostActivity();
        download.url = urlArquivo;
        download.bird = bird;
        download.progressView = presenter.loadingProgress;
        // The runnable is queued on the UI thread before start is called, with the task object
        // shared between the two.
        hostActivity.runOnUiThread(new DownloadRunnable(download, 0));
        download.start(download.hostActivity, urlArquivo);
        // Dismissed last, so an exception while building or starting the download leaves the
        // dialog open.
        alertDialog.dismiss();
    }

    /**
     * Only dismisses the dialog; tag and value are not used.
     */
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Tag 15 expects value to be a Bird and only logs the error with its id; any other tag
        // expects a ListHandler whose owner is a GameFragment and runs GameFragmentAction on it
        // directly on this thread.
        switch (tag) {
            case 15 -> Log.e("TaggedHolder", "Erro baixando imagem do pássaro: " + ((Bird) value).id, error);
            default -> {
                ListHandler handler = (ListHandler) value;
                new GameFragmentAction((GameFragment) handler.owner).run();
            }
        }

    }

}
