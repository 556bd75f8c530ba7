/*
 * Client-side binder proxy for a remote ad loader: loadAd sends a context and a listener under
 * transaction code 4, and getAdInfo sends an empty request under code 5 and unwraps the returned
 * binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdLoaderProxy extends BaseBinderProxy implements RemoteAdLoader {

    public AdLoaderProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }

    @Override
    public final AdInterface getAdInfo() {
        Parcel reply = transactWithReply(obtainData(), 5);
        AdInterface adInterface = AdInterfaceStub.asInterface(reply.readStrongBinder());
        // Recycled only after the binder has been read out of it.
        reply.recycle();
        return adInterface;
    }

    @Override
    public final void loadAd(WrappedContext wrappedContext, AdLoadListener adLoadListener) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrappedContext);
        ParcelHelper.writeInterface(data, adLoadListener);
        transact(data, 4);
    }
}
