// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Banners and interstitials: with no ad SDK no banner is made (null) and no interstitial ever
 * loads, so the screens take their no-ad paths.
 */
public final class AdManager {
    public final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public static AdManager createBanner(String adUnitId, Activity activity, FrameLayout container) {
        return null;
    }

    public static AdManager createBannerAd(String adUnitId, Activity activity, FrameLayout container) {
        return createBanner(adUnitId, activity, container);
    }

    public static AdManager createBannerView(String adUnitId, Activity activity, FrameLayout container) {
        return createBanner(adUnitId, activity, container);
    }

    public static void showBanner(AdManager banner, Activity activity, String tag) {
    }

    public static void setupBanner(AdManager banner, Activity activity, String tag) {
    }

    public static void loadAd(AdManager banner, Activity activity, String tag) {
    }

    public static void attachBanner(AdManager banner, Activity activity) {
    }

    public static void loadBanner(AdManager banner, Activity activity) {
    }

    public void load(Activity activity, String adUnitId) {
    }

    public void load(String adUnitId, String tag) {
    }

    public void loadAd(String adUnitId, String tag) {
    }

    public void loadInterstitial(String adUnitId, String tag) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(AdManager banner) {
    }

    public void show() {
    }

    public void release(AdManager banner) {
    }

    public void dismissAd(AdManager banner) {
    }
}
