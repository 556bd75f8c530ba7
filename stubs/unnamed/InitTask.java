// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

public final class InitTask implements Runnable {
    public final MobileAdsManager manager;

    public InitTask(MobileAdsManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initializeService();
    }
}
