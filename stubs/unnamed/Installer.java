// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.content.Context;

/** The ad SDK's install hook: nothing to install without the SDK. */
public final class Installer {
    public static void install(Context context) {
    }
}
