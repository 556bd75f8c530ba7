// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

/** The ad SDK's per-package setup: nothing to set up without the SDK. */
public final class PackageSetup {
    public static void setup(String packageName) {
    }
}
