// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.widget.FrameLayout;

public final class AdManager {
    /** No banner can be made without the SDK. */
    public static Object createBannerAd(String adUnitId, HostActivity activity, FrameLayout frame) {
        return null;
    }

    /** Loads nothing: the frame stays empty. */
    public static void loadAd(Object banner, HostActivity activity, String tag) {
    }
}
