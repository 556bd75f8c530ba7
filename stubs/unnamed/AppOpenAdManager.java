// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.app.Application;

/** The app-open ad: with no ad SDK there is no loader, so no ad is ever shown. */
public final class AppOpenAdManager {
    public final Application application;

    public AppOpenAdManager(Application application) {
        this.application = application;
    }
}
