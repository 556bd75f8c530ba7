// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.app.Application;

/** The app-open ad: with no ad SDK there is no loader, so no ad is ever shown. */
public final class AppOpenAdManager {
    public final Application application;
    /** No SDK, so no loader: the app-open ad is never requested. */
    public AppOpenLoader appOpenLoader;
    public Object loadTarget;

    public AppOpenAdManager(Application application) {
        this.application = application;
    }
}
