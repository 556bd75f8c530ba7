package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.service.NotificationJobScheduler;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many roles: each method casts delegate to the type it needs. Calling a method
 * on an instance built for another role throws ClassCastException, so the constructor used fixes
 * which methods are usable.
 */
public final class DataAdapter {
    public final Object delegate;

    /**
     * Decodes the stored picture, re-encodes it at quality 100 and inserts the bird into two
     * tables. Any failure is recorded and rethrown as StorageException. The snackbar shows only
     * when both inserts succeeded. The two inserts are separate, so if the second fails the first
     * row stays.
     */
    public void saveBird(BirdRecord bird) throws StorageException {
        Activity activity = (Activity) delegate;

        try {
            // 1) Carrega e re-encoda imagem
            BitmapFactory.Options optionsNew = new BitmapFactory.Options();
            optionsNew.inMutable = true;
            byte[] rawImage = bird.image;
            // decodeByteArray returns null for undecodable bytes, and compress then throws; that
            // and a null image both end in the catch below.
            Bitmap original = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, optionsNew);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            original.compress(CompressFormats.PREFERRED, 100, byteArrayOutputStream);

            // 2) Abre o banco via DatabaseHelper
            try (SQLiteDatabase database = new DatabaseHelper(activity).getWritableDatabase()) {

                // 3) Insere o pássaro baixado
                try (SQLiteStatement stInsertPassaro = database.compileStatement(
                        "INSERT INTO TABELA_PASSAROS_BAIXADOS_V10" +
                                " (id, nome,image, sound) VALUES(?,?,?,?)"
                )) {
                    stInsertPassaro.clearBindings();
                    stInsertPassaro.bindString(1, bird.id);
                    stInsertPassaro.bindString(2, bird.name);
                    stInsertPassaro.bindBlob(3, byteArrayOutputStream.toByteArray());
                    stInsertPassaro.bindBlob(4, bird.sound);
                    stInsertPassaro.executeInsert();
                }

                // 4) Insere na TABLE_INFO_PASSARO
                try (SQLiteStatement stInsertInfoPassaro = database.compileStatement(
                        "INSERT INTO TABLE_INFO_PASSARO" +
                                " (id) VALUES(?)"
                )) {
                    stInsertInfoPassaro.clearBindings();
                    stInsertInfoPassaro.bindString(1, bird.id);
                    stInsertInfoPassaro.executeInsert();
                }
            }

        } catch (Throwable e) {
            CrashReporter.getInstance().recordError(e);
            throw new StorageException(e);
        }

        // 5) Feedback ao usuário
        AppUtils.showSnackbar(activity, activity.getString(R.string.canto_instalado));
    }

    /**
     * Failures are recorded and not rethrown, so the caller cannot tell whether the row was
     * stored.
     */
    public void insertMessage(MessageRecord message) {
        DatabaseHelper dbHelper = (DatabaseHelper) this.delegate;

        // 1) Abre exatamente uma vez e guarda em variável local
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // 2) Prepara dados e faz o insert
            ContentValues contentValues = new ContentValues();
            contentValues.put("mensagem", message.mensagem);
            contentValues.put("data_hora", message.dataHora);
            contentValues.put("lida", message.lida);
            // SQLiteDatabase.insert returns -1 on a failed insert instead of throwing, so that
            // case never reaches the catch.
            db.insert("TABLE_MENSAGEM_SCHEDULED", null, contentValues);

        } catch (Throwable th) {
            // 3) Captura ANTES de tentar fechar, assim a exceção original nunca se perde
            CrashReporter.getInstance().recordError(th);

        } finally {
            // 4) Fecha em bloco separado, e também com try‐catch
            try {
                // Runs on every path, so the database opened above is closed even after a failed
                // insert.
                db.close();
            } catch (Throwable closeErr) {
                CrashReporter.getInstance().recordError(closeErr);
            }
        }
    }

    /**
     * Only rows marked read (lida = 'S') with exactly the same data_hora and mensagem count. A
     * null in either field makes the argument binding throw, which lands in the catch and yields
     * false.
     */
    public boolean hasMessage(final MessageRecord messageRecord) {
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;

        try {
            // 1) abrimos o database para leitura
            sqLiteDatabase = ((DatabaseHelper) delegate).getReadableDatabase();

            // 2) executamos a query
            cursor = sqLiteDatabase.rawQuery(
                    "SELECT * FROM TABLE_MENSAGEM_SCHEDULED WHERE data_hora = ? AND lida='S' AND mensagem = ?",
                    new String[]{
                            messageRecord.dataHora,
                            messageRecord.mensagem
                    }
            );

            // 3) retornamos true se houver pelo menos uma linha
            return cursor.moveToFirst();

        } catch (Exception e) {
            // 4) qualquer exceção é registrada, e retornamos false
            CrashReporter.getInstance().recordError(e);
            return false;

        } finally {
            // 5) bloco “best effort” para fechar cursor e db
            try {
                // The finally runs after moveToFirst has produced the result, so closing here
                // cannot change the value returned.
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            } catch (Throwable ignored) {
                // não propagamos nem registramos aqui, é apenas “best effort”
            }

            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable ignored) {
                // não propagamos nem registramos aqui, é apenas “best effort”
            }
        }
    }

    /**
     * Shows the spinner and hides the image before picking a bird. With no
     * bird the spinner stays visible. The bird is added to pendingBirds before its download is
     * queued. Every throwable is swallowed here.
     */
    public void loadImage(final GameFragment fragment, final boolean ignoredFlag) {
        try {
            AdViewHolder holder = (AdViewHolder) this.delegate;
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            final Bird bird = AppUtils.pickRandomBird(fragment);
            if (bird != null) {
                DownloadState.pendingBirds.add(bird);
                ActivityHelper helper = new ActivityHelper(fragment);
                // For imageName "123" this gives baseUrl +
                // "/cantospassaros/cantos/baixar_v4/imagens/123_480.webp".
                String url = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/imagens/" + bird.imageName + "_480.webp";
                ImageRequest request = new ImageRequest(url, new ImageDownloadListener(helper, bird, false, ignoredFlag), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new TaggedHolder(15, bird));
                ((RequestQueue) helper.requestQueue).add(request);
            }
        } catch (final Throwable ignored) {
        }
    }

    public DataAdapter(Object value) {
        this.delegate = value;
    }

    public DataAdapter(GameFragment fragment) {
        // The getClass call throws for a null fragment before the holder is built.
        fragment.getClass();
        this.delegate = new AdViewHolder(fragment);
    }

    public DataAdapter(Activity activity) {
        new DatabaseHelper(activity);
        this.delegate = activity;
    }

    /**
     * insertMessage and hasMessage rely on this DatabaseHelper delegate.
     */
    public DataAdapter(NotificationJobScheduler scheduler) {
        this.delegate = new DatabaseHelper(scheduler);
    }

    public DataAdapter(Context context) {
        this.delegate = new BirdRepository(context, false);
    }
}
