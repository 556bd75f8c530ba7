/*
 * Reads Firebase Sessions settings from the app's manifest meta-data, loaded once in the
 * constructor. Each getter returns null when its key is absent, so callers can tell an unset value
 * from false or zero.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class SessionsMetadataConfig implements ConfigSource {
  public final Bundle metadata;

  public SessionsMetadataConfig(Context appContext) {
    Bundle bundle = null;
    try {
      ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
      bundle = appInfo.metaData;
      // Missing meta-data becomes an empty bundle, so the getters need no null check.
      if (bundle == null) {
        bundle = Bundle.EMPTY;
      }
      this.metadata = bundle;
    } catch (Throwable e) {
      // Rethrows the original exception unchanged, checked ones included. The throw keyword tells
      // the compiler the constructor ends here.
      throw rethrow(e);
    }
  }

  @Override
  public final Boolean getSessionsEnabled() {
    Bundle bundle = this.metadata;
    if (!bundle.containsKey("firebase_sessions_enabled")) {
      return null;
    }
    Boolean obj = bundle.getBoolean("firebase_sessions_enabled");
    return obj;
  }

  @Override
  public final SessionTimeout getSessionRestartTimeout() {
    Bundle b = this.metadata;
    if (!b.containsKey("firebase_sessions_sessions_restart_timeout")) {
      return null;
    }
    int secondsInt = b.getInt("firebase_sessions_sessions_restart_timeout");
    long nanoDuration = DurationUtils.toDuration(secondsInt, DurationScale.SECONDS);
    return new SessionTimeout(nanoDuration);
  }

  @Override
  public final Double getSamplingRate() {
    Bundle bundle = this.metadata;
    if (!bundle.containsKey("firebase_sessions_sampling_rate")) {
      return null;
    }
    double rate = bundle.getDouble("firebase_sessions_sampling_rate");
    return rate;
  }

  @Override
  public final Object onConfigUpdated(SuspendContinuation continuation) {
    UnitValue u = UnitValue.INSTANCE;
    return u;
  }

  /**
   * The unchecked cast lets any Throwable leave without a throws clause. The method always throws
   * and never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
    throw (T) error;
  }
}
