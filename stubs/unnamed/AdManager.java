// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

/** Banner and interstitial ads: no ad is ever loaded, so none is shown. */
public final class AdManager {
    public AdManager(Activity activity) {
    }

    public static BannerView createBanner(String adUnitId, Activity activity, FrameLayout container) {
        return new BannerView();
    }

    public static void loadBanner(BannerView banner, Activity activity) {
    }

    public void load(Activity activity, String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
