/*
 * Client-side binder proxy that sends an Envelope to a remote service.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteServiceProxy extends BinderProxyBase implements ServiceInterface
{
    @Override
    public final void sendMessage(Envelope envelope)
    {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, envelope);
        // The parcelable is written into a parcel from obtainParcel, and the call is sent as
        // transaction code 1.
        transact(parcel, 1);
    }

    public RemoteServiceProxy(IBinder ibinder, String s, int i)
    {
        super(ibinder, s, i);
    }
}
