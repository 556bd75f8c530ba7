// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** The ad SDK's initialization state. Its service reports that no ad adapter is ready. */
public final class MobileAdsManager {
    private static final MobileAdsManager INSTANCE = new MobileAdsManager();
    public static final String NO_AD_STATUS = "no ad";

    public final Object lock = new Object();
    public final Object serviceLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<StatusListener> listeners = new ArrayList<>();
    public Service service;

    public static MobileAdsManager getInstance() {
        return INSTANCE;
    }

    public static void dispatchStatus(Object status) {
        for (StatusListener listener : INSTANCE.listeners) {
            listener.onInitializationComplete(status);
        }
    }

    public void loadSettings(Context context) {
        service = new Service();
    }

    public void initializeService() {
        initializing = false;
        initialized = true;
        dispatchStatus(NO_AD_STATUS);
    }

    /** The SDK's remote service, answering "no ad". */
    public static final class Service {
        public Object getStatus() throws android.os.RemoteException {
            return NO_AD_STATUS;
        }

        public void setSettingsCallback(SettingsCallback callback) throws android.os.RemoteException {
        }

        public void setAdapterCreator(AdapterCreator creator) throws android.os.RemoteException {
        }
    }
}
