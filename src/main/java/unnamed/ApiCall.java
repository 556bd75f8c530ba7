/*
 * Base for a call run against a u03 connection. A subclass says whether it can run, lists the qn0
 * features it needs, runs, and then completes or fails with a Status or an Exception. featureId is
 * fixed at construction.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {

    public final int featureId;

    public ApiCall(int i) {
        this.featureId = i;
    }

    public static Status toStatus(RemoteException remoteException) {
        String simpleName = remoteException.getClass().getSimpleName();
        String localizedMessage = remoteException.getLocalizedMessage();
        // Status code 19 with the exception's simple class name and message; e.g. a
        // DeadObjectException with no message gives "DeadObjectException: null".
        return new Status(19, simpleName + ": " + localizedMessage, null, null);
    }

    public abstract boolean canRun(u03 connection);

    public abstract qn0[] getRequiredFeatures(u03 connection);

    public abstract void failWithStatus(Status status);
    public abstract void failWithException(Exception exception);
    public abstract void runOn(u03 connection) throws DeadObjectException;
    public abstract void complete(nh5 results, boolean z);
}
