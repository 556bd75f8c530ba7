// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

public final class AppOpenCallback {
    public final AppOpenAdManager manager;
    public String error;

    public AppOpenCallback(int kind, AppOpenAdManager manager) {
        this.manager = manager;
    }

    public void onAdFailedToLoad(String error) {
        this.error = error;
    }
}
