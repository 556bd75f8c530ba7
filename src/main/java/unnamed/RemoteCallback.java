/*
 * Binder interface through which a ResultData is delivered via onResult.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
    void onResult(ResultData result);
}
