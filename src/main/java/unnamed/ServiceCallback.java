/*
 * Binder interface with stop and playback-state callbacks.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface
{
    void onStop();

    void setPlaybackState(int state);
}
