/*
 * Bundles many unrelated adapter behaviours behind one object that keeps a single delegate, whose
 * runtime type is chosen by the constructor used. The int constructor picks a collection, counter,
 * handler or composite factory by kind, and the other two constructors wrap a CodedOutput or an
 * EditText. Each instance method casts the delegate to the type it needs, so an instance only
 * works with the methods that match its construction; any other method fails with
 * ClassCastException. The static methods need no instance: they create and check a fixed set of
 * work-tracking tables over a SqlConnection, and start an ad load.
 */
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
 * The delegate field is shared by every instance method and is set exactly once in a constructor;
 * for example, new DataAdapter(9) supports putAll, while new DataAdapter(wire) supports
 * writeField.
 */
public final class DataAdapter implements LifecycleHooks, MenuPresenterCallback, ChildBoundsCallback, ListenerMarker, MenuCallback, WebViewFactoryAdapter {
    /**
     * Asks only for the MediaStore "_data" column, so queryThumbnail's cursor carries the
     * thumbnail file path column and nothing else.
     */
    public static final String[] THUMBNAIL_PROJECTION = {"_data"};
    /**
     * Placed second in the factory array that the default branch of the int constructor hands to
     * CompositeInfoFactory.
     */
    public static final IndexedInfoFactory FALLBACK_INFO_FACTORY = new IndexedInfoFactory(14);

    /**
     * Stopping needs no work here; the empty body only satisfies the lifecycle interface.
     */
    public void onStop(LifecycleOwnerRef owner) {
    }

    /**
     * Starting needs no work here either.
     */
    public void onStart(LifecycleOwnerRef owner) {
    }

    /**
     * The kind number selects what the delegate holds; any value not listed, for example 0, falls
     * to the default branch and stores a CompositeInfoFactory.
     */
    public DataAdapter(int i) {
        switch (i) {
            case 5:
                // The counter starts at zero.
                this.delegate = new AtomicInteger(0);
                return;
            case 9:
                // putAll casts the delegate to this HashMap, so it works only on instances built
                // with kind 9.
                this.delegate = new HashMap<>();
                return;
            case 10:
                {
                    // asynchronous handler on the main looper
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    // From API 28 the platform offers a public factory for asynchronous handlers;
                    // on older versions the three-argument constructor is hidden and is reached by
                    // reflection.
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = HandlerApi28.createAsync(mainLooper);
                    } else {
                        try {
                            // Boolean.TRUE is passed as the third argument, the async flag, so
                            // messages posted to this handler are not held back by synchronization
                            // barriers.
                            Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
                            handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes)
                                    .newInstance(mainLooper, null, Boolean.TRUE);
                        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                            // If the hidden constructor cannot be found or called, a plain
                            // synchronous handler on the same looper is used instead, so posting
                            // still works, just without the async flag.
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            // The constructor itself threw, so its cause is rethrown unwrapped and
                            // callers see the original exception rather than the reflection
                            // wrapper.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            // A checked cause is rethrown without being declared; the following
                            // throw null never runs but lets definite-assignment analysis treat
                            // this branch as ending, so handler counts as assigned afterwards.
                            ThrowableHelper.sneakyThrow(cause);
                            throw null;
                        }
                    }
                    this.delegate = handler;
                    return;
                }
            case 11:
                // Thread-safe map with an initial capacity of 16.
                this.delegate = new ConcurrentHashMap<>(16);
                return;
            case 12:
                this.delegate = new ArrayDeque<>();
                return;
            case 16:
                this.delegate = new ArrayList<>();
                return;
            case 19:
                // The third argument, true, makes iteration follow access order, so each get moves
                // an entry to the end and the first entry is the least recently used.
                this.delegate = new LinkedHashMap<>(0, 0.75f, true);
                return;
            default:
                {
                    int initMarker = SchemaRuntime.INIT_MARKER;
                    InfoFactory[] factories = {InfoFactories.GENERATED, FALLBACK_INFO_FACTORY};
                    // Holds the generated factory and FALLBACK_INFO_FACTORY in that order.
                    CompositeInfoFactory compositeFactory = new CompositeInfoFactory(0, factories);
                    Charset charset = TextEncoding.CHARSET;
                    this.delegate = compositeFactory;
                    return;
                }
        }
    }

    /**
     * Runs the DDL in a fixed sequence; IF NOT EXISTS makes a repeated call leave existing tables
     * and indices untouched. Dependency refers to WorkSpec before WorkSpec is created, which
     * SQLite accepts because foreign keys are only enforced when rows change.
     */
    public static void createAllTables(SqlConnection connection) {
        // The composite primary key lets each (work, prerequisite) pair appear once, and both
        // columns cascade from WorkSpec ids, so deleting or renaming a WorkSpec also removes or
        // updates its edges.
        connection.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        connection.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // Only input_merger_class_name, required_network_type and content_uri_triggers may be
        // NULL; validateTables expects exactly this nullability.
        connection.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        connection.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        connection.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        connection.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        connection.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        connection.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        connection.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // A key/value store whose value is a nullable integer.
        connection.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        connection.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity string in row 42; INSERT OR REPLACE keeps a single row even
        // if this method runs again.
        connection.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Chooses between an asynchronous and a direct load; flags are initialised from the context
     * first so that the checks below can read them.
     */
    public static void loadAd(Context context, AdUnit adUnit, AdRequest request) {
        AdFlags.init(context);
        // Both the gate and the stored flag must be true for a background load; a null from either
        // read would throw NullPointerException when unboxed.
        if ((Boolean) AdGates.backgroundLoading.get()) {
            AdFlag flag = AdFlags.LOAD_IN_BACKGROUND;
            if ((Boolean) AdFlagStore.INSTANCE.reader.read(flag)) {
                // Hands the work to the background executor and returns immediately, so the caller
                // does not wait for the load.
                AdExecutors.BACKGROUND.execute(new BackgroundAdLoad(context, adUnit, request));
                return;
            }
        }
        // Otherwise the load starts on the calling thread, using the unit's id.
        new AdLoader(context, adUnit.id).load(request);
    }

    /**
     * Checks the seven tables in the same order as createAllTables. For each one it builds the
     * expected TableSchema, reads the live schema and compares them with equals. The first
     * mismatch returns failure with both schemas in the message, and the remaining tables are not
     * checked.
     */
    public static ValidationResult validateTables(SqlConnection connection) {
        HashMap dependencyColumns = new HashMap<>(2);
        // The first TableColumn argument matches the column's position in the primary key (1 and 2
        // here, following PRIMARY KEY(work_spec_id, prerequisite_id)), and 0 marks a non-key
        // column. The last argument is true for columns declared NOT NULL.
        dependencyColumns.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
        dependencyColumns.put("prerequisite_id", new TableColumn(2, 1, "prerequisite_id", "TEXT", null, true));
        HashSet dependencyForeignKeys = new HashSet<>(2);
        // Each foreign key entry gives the referenced table, its two actions (both CASCADE), the
        // local columns and the referenced columns, matching the DDL.
        dependencyForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}),
                Arrays.asList(new String[]{"id"})));
        dependencyForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"prerequisite_id"}),
                Arrays.asList(new String[]{"id"})));
        HashSet dependencyIndices = new HashSet<>(2);
        // false marks the index as non-unique, matching the plain CREATE INDEX statements.
        dependencyIndices.add(new IndexInfo("index_Dependency_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
        dependencyIndices.add(new IndexInfo("index_Dependency_prerequisite_id", false, Arrays.asList(new String[]{"prerequisite_id"})));
        TableSchema dependencyExpected = new TableSchema("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
        TableSchema dependencyFound = TableSchema.read(connection, "Dependency");
        if (!dependencyExpected.equals(dependencyFound)) {
            // The message names the table and model, then lists the expected and found schemas one
            // after the other, so a drift is visible at a glance.
            return new ValidationResult(false,
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
        }
        // Capacity 25 matches the 25 columns of the WorkSpec DDL.
        HashMap workSpecColumns = new HashMap<>(25);
        workSpecColumns.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
        workSpecColumns.put("state", new TableColumn(0, 1, "state", "INTEGER", null, true));
        workSpecColumns.put("worker_class_name", new TableColumn(0, 1, "worker_class_name", "TEXT", null, true));
        // Declared without NOT NULL, so this column expects false for the not-null flag.
        workSpecColumns.put("input_merger_class_name", new TableColumn(0, 1, "input_merger_class_name", "TEXT", null, false));
        workSpecColumns.put("input", new TableColumn(0, 1, "input", "BLOB", null, true));
        workSpecColumns.put("output", new TableColumn(0, 1, "output", "BLOB", null, true));
        workSpecColumns.put("initial_delay", new TableColumn(0, 1, "initial_delay", "INTEGER", null, true));
        workSpecColumns.put("interval_duration", new TableColumn(0, 1, "interval_duration", "INTEGER", null, true));
        workSpecColumns.put("flex_duration", new TableColumn(0, 1, "flex_duration", "INTEGER", null, true));
        workSpecColumns.put("run_attempt_count", new TableColumn(0, 1, "run_attempt_count", "INTEGER", null, true));
        workSpecColumns.put("backoff_policy", new TableColumn(0, 1, "backoff_policy", "INTEGER", null, true));
        workSpecColumns.put("backoff_delay_duration", new TableColumn(0, 1, "backoff_delay_duration", "INTEGER", null, true));
        workSpecColumns.put("period_start_time", new TableColumn(0, 1, "period_start_time", "INTEGER", null, true));
        workSpecColumns.put("minimum_retention_duration", new TableColumn(0, 1, "minimum_retention_duration", "INTEGER", null, true));
        workSpecColumns.put("schedule_requested_at", new TableColumn(0, 1, "schedule_requested_at", "INTEGER", null, true));
        workSpecColumns.put("run_in_foreground", new TableColumn(0, 1, "run_in_foreground", "INTEGER", null, true));
        workSpecColumns.put("out_of_quota_policy", new TableColumn(0, 1, "out_of_quota_policy", "INTEGER", null, true));
        workSpecColumns.put("required_network_type", new TableColumn(0, 1, "required_network_type", "INTEGER", null, false));
        workSpecColumns.put("requires_charging", new TableColumn(0, 1, "requires_charging", "INTEGER", null, true));
        workSpecColumns.put("requires_device_idle", new TableColumn(0, 1, "requires_device_idle", "INTEGER", null, true));
        workSpecColumns.put("requires_battery_not_low", new TableColumn(0, 1, "requires_battery_not_low", "INTEGER", null, true));
        workSpecColumns.put("requires_storage_not_low", new TableColumn(0, 1, "requires_storage_not_low", "INTEGER", null, true));
        workSpecColumns.put("trigger_content_update_delay", new TableColumn(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
        workSpecColumns.put("trigger_max_content_delay", new TableColumn(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
        workSpecColumns.put("content_uri_triggers", new TableColumn(0, 1, "content_uri_triggers", "BLOB", null, false));
        // WorkSpec declares no foreign keys, so the found schema must have none either.
        HashSet workSpecForeignKeys = new HashSet<>(0);
        HashSet workSpecIndices = new HashSet<>(2);
        workSpecIndices.add(new IndexInfo("index_WorkSpec_schedule_requested_at", false,
                Arrays.asList(new String[]{"schedule_requested_at"})));
        workSpecIndices.add(new IndexInfo("index_WorkSpec_period_start_time", false, Arrays.asList(new String[]{"period_start_time"})));
        TableSchema workSpecExpected = new TableSchema("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
        // Any single difference makes equals fail, whether it is an extra column, a changed type,
        // changed nullability or a missing index.
        TableSchema workSpecFound = TableSchema.read(connection, "WorkSpec");
        if (!workSpecExpected.equals(workSpecFound)) {
            return new ValidationResult(false,
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
        }
        HashMap workTagColumns = new HashMap<>(2);
        workTagColumns.put("tag", new TableColumn(1, 1, "tag", "TEXT", null, true));
        workTagColumns.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet workTagForeignKeys = new HashSet<>(1);
        workTagForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}),
                Arrays.asList(new String[]{"id"})));
        HashSet workTagIndices = new HashSet<>(1);
        workTagIndices.add(new IndexInfo("index_WorkTag_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
        TableSchema workTagExpected = new TableSchema("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
        TableSchema workTagFound = TableSchema.read(connection, "WorkTag");
        if (!workTagExpected.equals(workTagFound)) {
            return new ValidationResult(false,
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
        }
        // SystemIdInfo has a one-column key: work_spec_id at position 1, and system_id is not part
        // of it.
        HashMap systemIdColumns = new HashMap<>(2);
        systemIdColumns.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
        systemIdColumns.put("system_id", new TableColumn(0, 1, "system_id", "INTEGER", null, true));
        HashSet systemIdForeignKeys = new HashSet<>(1);
        systemIdForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}),
                Arrays.asList(new String[]{"id"})));
        // No indices are declared for SystemIdInfo, so the expected set is empty.
        HashSet systemIdIndices = new HashSet<>(0);
        TableSchema systemIdExpected = new TableSchema("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices);
        TableSchema systemIdFound = TableSchema.read(connection, "SystemIdInfo");
        if (!systemIdExpected.equals(systemIdFound)) {
            return new ValidationResult(false,
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdExpected + "\n Found:\n" + systemIdFound);
        }
        HashMap workNameColumns = new HashMap<>(2);
        workNameColumns.put("name", new TableColumn(1, 1, "name", "TEXT", null, true));
        workNameColumns.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet workNameForeignKeys = new HashSet<>(1);
        workNameForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}),
                Arrays.asList(new String[]{"id"})));
        HashSet workNameIndices = new HashSet<>(1);
        workNameIndices.add(new IndexInfo("index_WorkName_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
        TableSchema workNameExpected = new TableSchema("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
        TableSchema workNameFound = TableSchema.read(connection, "WorkName");
        if (!workNameExpected.equals(workNameFound)) {
            return new ValidationResult(false,
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
        }
        // WorkProgress mirrors SystemIdInfo: a single key column, one NOT NULL payload column, and
        // no indices.
        HashMap workProgressColumns = new HashMap<>(2);
        workProgressColumns.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
        workProgressColumns.put("progress", new TableColumn(0, 1, "progress", "BLOB", null, true));
        HashSet workProgressForeignKeys = new HashSet<>(1);
        workProgressForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}),
                Arrays.asList(new String[]{"id"})));
        HashSet workProgressIndices = new HashSet<>(0);
        TableSchema workProgressExpected = new TableSchema("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices);
        TableSchema workProgressFound = TableSchema.read(connection, "WorkProgress");
        if (!workProgressExpected.equals(workProgressFound)) {
            return new ValidationResult(false,
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
        }
        HashMap preferenceColumns = new HashMap<>(2);
        preferenceColumns.put("key", new TableColumn(1, 1, "key", "TEXT", null, true));
        // long_value is nullable, so a key may be present with no value.
        preferenceColumns.put("long_value", new TableColumn(0, 1, "long_value", "INTEGER", null, false));
        HashSet preferenceForeignKeys = new HashSet<>(0);
        HashSet preferenceIndices = new HashSet<>(0);
        TableSchema preferenceExpected = new TableSchema("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices);
        TableSchema preferenceFound = TableSchema.read(connection, "Preference");
        if (!preferenceExpected.equals(preferenceFound)) {
            return new ValidationResult(false,
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
        }
        // All seven tables matched, so no message is needed.
        return new ValidationResult(true, null);
    }

    /**
     * Copies entries into the HashMap delegate. Nulls, boxed scalars, Strings and their boxed
     * arrays go in as they are, primitive arrays are replaced by boxed arrays of the same length,
     * and any other type goes to the error path. For example, {"n": int[]{1, 2}} is stored as
     * Integer[]{1, 2}.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // The delegate is cast on every pass, so an instance not built with kind 9 fails on
            // the first entry.
            HashMap values = (HashMap) this.delegate;
            // A null value still stores the key, with a null mapping.
            if (value == null) {
                values.put(key, null);
                continue;
            }
            Class type = value.getClass();
            // Types are compared by exact class, so a Short, a char[] or an Object[] of Strings
            // matches none of these and is not stored as given.
            if (type != Boolean.class && type != Byte.class && type != Integer.class && type != Long.class && type != Float.class
                    && type != Double.class && type != String.class && type != Boolean[].class && type != Byte[].class
                    && type != Integer[].class && type != Long[].class && type != Float[].class && type != Double[].class
                    && type != String[].class) {
                // primitive arrays are stored boxed
                Class booleanArrayClass = boolean[].class;
                // One counter serves all the loops below; only one branch runs per entry, so it
                // always starts at 0.
                int i = 0;
                if (type == booleanArrayClass) {
                    boolean[] booleans = (boolean[]) value;
                    String tag = ArrayConversions.TAG;
                    Boolean[] boxedBooleans = new Boolean[booleans.length];
                    for (; i < booleans.length; i++) {
                        boxedBooleans[i] = booleans[i];
                    }
                    values.put(key, boxedBooleans);
                    continue;
                }
                if (type == byte[].class) {
                    byte[] bytes = (byte[]) value;
                    String tag = ArrayConversions.TAG;
                    Byte[] boxedBytes = new Byte[bytes.length];
                    for (; i < bytes.length; i++) {
                        boxedBytes[i] = bytes[i];
                    }
                    values.put(key, boxedBytes);
                    continue;
                }
                if (type == int[].class) {
                    int[] ints = (int[]) value;
                    String tag = ArrayConversions.TAG;
                    Integer[] integers = new Integer[ints.length];
                    for (; i < ints.length; i++) {
                        integers[i] = ints[i];
                    }
                    values.put(key, integers);
                    continue;
                }
                if (type == long[].class) {
                    long[] longs = (long[]) value;
                    String tag = ArrayConversions.TAG;
                    Long[] boxedLongs = new Long[longs.length];
                    for (; i < longs.length; i++) {
                        boxedLongs[i] = longs[i];
                    }
                    values.put(key, boxedLongs);
                    continue;
                }
                if (type == float[].class) {
                    float[] floats = (float[]) value;
                    String tag = ArrayConversions.TAG;
                    Float[] boxedFloats = new Float[floats.length];
                    for (; i < floats.length; i++) {
                        boxedFloats[i] = floats[i];
                    }
                    values.put(key, boxedFloats);
                    continue;
                }
                if (type == double[].class) {
                    double[] doubles = (double[]) value;
                    String tag = ArrayConversions.TAG;
                    Double[] boxedDoubles = new Double[doubles.length];
                    for (; i < doubles.length; i++) {
                        boxedDoubles[i] = doubles[i];
                    }
                    values.put(key, boxedDoubles);
                    continue;
                }
                // Reached only for unsupported types; the return ends the whole copy rather than
                // skipping just this entry.
                ErrorHelper.throwInvalid("Key ", key, " has invalid type ", type);
                return;
            }
            values.put(key, value);
        }
    }

    /**
     * Writes the message as a protobuf group: a start tag with wire type 3, the body, then an end
     * tag with wire type 4 for the same id. For field 5 the standard encoding gives tag bytes 43
     * and 44. The body goes through wire.wrapper, which the CodedOutput constructor points back at
     * this adapter.
     */
    public void writeField(int id, Object value, MessageSchema schema) throws IOException {
        CodedOutput wire = (CodedOutput) this.delegate;
        BaseMessage message = (BaseMessage) value;
        wire.writeTag(id, 3);
        schema.writeTo(message, wire.wrapper);
        wire.writeTag(id, 4);
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        CompatDelegate compatDelegate = (CompatDelegate) this.delegate;
        MenuModel rootMenu = menu.getRootMenu();
        int i = 0;
        int subMenu;
        // A menu that is not its own root is a submenu; the search below then looks for the root.
        if (rootMenu != menu) {
            subMenu = 1;
        } else {
            subMenu = 0;
        }
        if (subMenu != 0) {
            menu = rootMenu;
        }
        PanelState[] panels = compatDelegate.panels;
        // A null panel array is treated as empty, so no panel is found and nothing is closed.
        int count = panels != null ? panels.length : 0;
        PanelState panel;
        while (true) {
            if (i >= count) {
                panel = null;
                break;
            }
            panel = panels[i];
            // Panels are matched by identity with the menu, not by equality.
            if (panel != null && panel.menu == menu) {
                break;
            }
            i++;
        }
        if (panel != null) {
            if (subMenu != 0) {
                // For a submenu the close is reported against the root menu first, then the panel
                // closes with true whatever allMenusAreClosing says.
                compatDelegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                compatDelegate.closePanel(panel, true);
                return;
            }
            compatDelegate.closePanel(panel, allMenusAreClosing);
        }
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView view) {
        return (WebViewProviderBoundaryInterface) AppUtils.castToBoundary(WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(view));
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    @Override
    public String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public void SmartCursorWrapper(StartUpCallback callback, StartUpResultCallback resultCallback) {
        WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) this.delegate;
        CallbackAdapter callbackAdapter = new CallbackAdapter(3, callback);
        BoundaryInvocationHandler callbackHandler = new BoundaryInvocationHandler(callbackAdapter);
        ResultCallbackAdapter resultAdapter = new ResultCallbackAdapter(0, resultCallback);
        factory.startUpWebView(callbackHandler, new BoundaryInvocationHandler(resultAdapter));
    }

    @Override
    public Object get() {
        Context context = (Context) ((ValueProvider) this.delegate).get();
        int intValue = Integer.valueOf(EventStoreSchema.SCHEMA_VERSION);
        return new EventStoreSchema(intValue, context, "com.google.android.datatransport.events");
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) AppUtils.castToBoundary(ProfileStoreBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.delegate).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) AppUtils.castToBoundary(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public int observablePropertyForMatching(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        return view.getTop() - ((ListLayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public int getPaddingBottom() {
        return ((ListLayoutManager) this.delegate).getPaddingTop();
    }

    @Override
    public int getScrollRange() {
        final ListLayoutManager layoutManager = (ListLayoutManager) this.delegate;
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        String[] selectionArgs = {uri.getLastPathSegment()};
        return ((ContentResolver) this.delegate)
                .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION, "kind = 1 AND image_id = ?", selectionArgs, null);
    }

    public DetailsInfo getDetails() {
        // Always returns null, so callers must handle a missing result.
        return null;
    }

    @Override
    public View pickRandomBird(final int n) {
        return ((ListLayoutManager) this.delegate).getChildAt(n);
    }

    @Override
    public int showBarcodeCheckBox(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        return view.getBottom() + ((ListLayoutParams) view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
    }

    /**
     * Returns the delegate itself, cast to TargetHandle.
     */
    public TargetHandle getTarget() {
        return (TargetHandle) this.delegate;
    }

    /**
     * Returns the same constant UUID on every call.
     */
    public UUID getUuid() {
        return Uuids.PRIMARY;
    }

    /**
     * The version is fixed at 1.
     */
    public int getVersion() {
        return 1;
    }

    /**
     * Locking on the controller makes concurrent crashes run one at a time. The crash task is
     * queued on the disk worker and this thread blocks until it finishes, so the report work
     * completes before the method returns.
     */
    public void handleUncaughtException(final SettingsProvider settingsProvider, final Thread thread, final Throwable e) {
        CrashController controller = (CrashController) this.delegate;
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + e + "\" from thread " + thread.getName();
            // Log level 3 is DEBUG, so the message is built every time but logged only when debug
            // logging is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            AppUtils.checkNotMainThread();
            long currentTimeMillis = System.currentTimeMillis();
            SerialWorker worker = (SerialWorker) controller.backgroundWorkers.diskWorker;
            CrashTask crashTask = new CrashTask(controller, currentTimeMillis, e, thread, settingsProvider);
            PendingTask task;
            // chain the crash handling after the worker's previous task
            synchronized (worker.lock) {
                // The new step is chained onto the current tail and becomes the new tail under the
                // worker lock, so it runs after every task queued earlier and before any queued
                // later.
                task = worker.tail = worker.tail.continueWith(worker.executor, new TaskStep(6, crashTask));
            }
            try {
                // Waits for the chained task; a timeout or any other failure is only logged and
                // never reaches the caller.
                TaskAwaiter.await(task);
            } catch (TimeoutException timeout) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception ex) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex);
            }
        }
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        ToolbarMenuHost host = (ToolbarMenuHost) this.delegate;
        boolean overflowShowing = host.decorToolbar.toolbar.isOverflowMenuShowing();
        Window.Callback windowCallback = host.windowCallback;
        if (overflowShowing) {
            windowCallback.onPanelClosed(108, menu);
            return;
        }
        // Feature id 0 is the options panel; onMenuOpened is called only if preparing it succeeds.
        if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        CompatDelegate compatDelegate = (CompatDelegate) this.delegate;
        if (menu == menu.getRootMenu() && compatDelegate.hasActionBar) {
            Window.Callback callback = compatDelegate.window.getCallback();
            if (callback != null && !compatDelegate.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    /**
     * Only settings_version 3 gets the dedicated parser; any other value, for example 2, is logged
     * and parsed with defaults. A missing or non-integer version makes getInt throw JSONException
     * before any parser is chosen.
     */
    public SettingsData parseSettings(JSONObject object) throws JSONException {
        int version = object.getInt("settings_version");
        SettingsParser parser;
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            parser = new DefaultSettingsParser(0);
        } else {
            parser = new SettingsSupport(11);
        }
        // The delegate, cast to SettingsSupport, is passed to the chosen parser along with the
        // JSON.
        return parser.parse((SettingsSupport) this.delegate, object);
    }

    /**
     * The null check runs before anything is stored; afterwards the wire points back at this
     * adapter through wrapper, which writeField relies on when it writes message bodies.
     */
    public DataAdapter(CodedOutput wire) {
        Checks.checkNotNull(wire, "output");
        this.delegate = wire;
        wire.wrapper = this;
    }

    /**
     * Wraps the field in a helper that becomes the delegate.
     */
    public DataAdapter(EditText editText) {
        this.delegate = new EditTextHelper(editText);
    }
}
