// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.content.Context;

public final class AdsConfig {
    public static final String backgroundInitFlag = "gads:init:init_on_bg_thread";

    public static void initialize(Context context) {
    }
}
