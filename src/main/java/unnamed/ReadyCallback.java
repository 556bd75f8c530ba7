/*
 * Binder interface with a single notifyDone call that takes no arguments and returns nothing.
 */
package unnamed;

import android.os.IInterface;

public interface ReadyCallback extends IInterface {
   void notifyDone();
}
