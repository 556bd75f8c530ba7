// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

public final class AppOpenLoader {
    public final ListenerHolder listenerHolder = new ListenerHolder();

    /** Loads no ad: the callback is told there is none. */
    public void load(Object target) {
        if (listenerHolder.callback != null) {
            listenerHolder.callback.onAdFailedToLoad("no ad");
        }
    }

    public static final class ListenerHolder {
        public AppOpenCallback callback;
    }
}
