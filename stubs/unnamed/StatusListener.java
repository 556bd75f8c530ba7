// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

/** Receives the ad SDK's initialization status. */
public class StatusListener {
    public Object status;

    public void onInitializationComplete(Object status) {
        this.status = status;
    }
}
