package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Start-up work run on its own thread: kind 23 opens (and so creates or upgrades) the app's
 * database; kind 12 deletes the bird images left in the files folder for the players.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object value;

    public IndexedRunnable(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            if (kind == 23) {
                new DatabaseHelper((Context) value).getWritableDatabase().close();
            } else if (kind == 12 && value != null) {
                for (File file : (File[]) value) {
                    if (file.getName().endsWith(".webp")) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().recordException(e);
        }
    }
}
