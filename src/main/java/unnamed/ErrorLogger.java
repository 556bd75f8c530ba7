package unnamed;

import android.util.Log;

/**
 * Logs a layout that lacks a view its screen needs; the screen then shows no content.
 */
public final class ErrorLogger {
    public static void logError(String message) {
        Log.e("ErrorLogger", message);
    }

    public static void report(String message) {
        logError(message);
    }

    public static void fail(String message) {
        logError(message);
    }

    public static void error(String message) {
        logError(message);
    }
}
