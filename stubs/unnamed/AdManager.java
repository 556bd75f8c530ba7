// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/** Banners: with no ad SDK no banner is made, so the container stays empty. */
public final class AdManager {
    public static View createBannerAd(String adUnitId, Activity activity, FrameLayout container) {
        return null;
    }

    public static void loadAd(View banner, Activity activity, String tag) {
    }

    public static View createBanner(String adUnitId, Activity activity, FrameLayout container) {
        return null;
    }

    public static void attachBanner(View banner, Activity activity) {
    }
}
