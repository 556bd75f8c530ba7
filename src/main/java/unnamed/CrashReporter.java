package unnamed;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends handled errors to Crashlytics. Without a configured Firebase app the error is only logged.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("CrashReporter", String.valueOf(throwable), throwable);
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (IllegalStateException noFirebaseApp) {
            // No FirebaseApp: the log above is all there is.
        }
    }

    public void recordError(Throwable throwable) {
        recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }

    public void record(Throwable throwable) {
        recordException(throwable);
    }
}
