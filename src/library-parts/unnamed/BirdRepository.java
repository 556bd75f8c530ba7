/*
 * Combines several loader and factory roles. createDataSource exposes raw resources as
 * InputStreams through ResourceStreamLoader, and initializeAsync runs an InitRunnable on a
 * single-worker executor. provide builds a DatabaseHelperImpl from a callback and a database name.
 * appContext is shared by the stream loader and the database helper, and provide returns null when
 * it is missing.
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

public final class BirdRepository implements LoaderFactory, MetadataLoader, RawResourceOpener, ProviderFactory {

    @Override
    public StreamLoader createDataSource(LoaderRegistry registry) {
        return new ResourceStreamLoader(this.appContext, this);
    }

    @Override
    public void initializeAsync(LoaderCallback initCallback) {
        // Create a new ThreadPoolExecutor for initializing Emoji fonts.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                0,
                1,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(0, "EmojiCompatInitializer")
        );
        // Zero core threads and an unbounded queue mean one worker is started on demand and, with
        // core timeout allowed, ends after 15 idle seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The executor is passed to the InitRunnable along with the callback.
        threadPoolExecutor.execute(
                new InitRunnable(
                        this,
                        initCallback,
                        threadPoolExecutor,
                        2)
        );
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void closeData(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public Object openRawResource(Resources resources, int id, Resources.Theme theme) {
        return resources.openRawResource(id);
    }

    @Override
    public DatabaseConfig provide(DatabaseConfigParams params) {
        // Callback, context and name are checked in that order. Each failure logs and returns null
        // instead of throwing, and a null or empty name is rejected.
        String name = (String) params.name;
        DatabaseCallback databaseCallback = (DatabaseCallback) params.callback;
        if (databaseCallback == null) {
            Logs.error("Must set a callback to create the configuration.");
            return null;
        } else if (appContext == null) {
            Logs.error("Must set a non-null context to create the configuration.");
            return null;
        } else if (!TextUtils.isEmpty(name)) {
            // The helper always uses appContext and forces the no-backup flag to true.
            DatabaseConfigParams config = new DatabaseConfigParams(
                    appContext,
                    name,
                    databaseCallback,
                    true
            );
            return new DatabaseHelperImpl(
                    (Context) config.context,
                    (String) config.name,
                    (DatabaseCallback) config.callback,
                    config.useNoBackupDirectory
            );
        } else {
            Logs.error("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
    }
}
