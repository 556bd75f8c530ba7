/*
 * Returns the data store file for its index: 0 gives aqs/sessionConfigsDataStore.data, and any
 * other value gives aqs/sessionDataStore.data, both resolved against the context.
 */
package unnamed;

import android.content.Context;

public final class DataStoreFactory implements DataStoreSupplier {
   public final int index;
   public final Context context;

   public DataStoreFactory(Context context, int index) {
      this.index = index;
      this.context = context;
   }

   @Override
   public final Object create() {
      switch(this.index) {
      case 0:
         return PermissionChecker.dataStoreFile(this.context, "aqs/sessionConfigsDataStore.data");
      default:
         return PermissionChecker.dataStoreFile(this.context, "aqs/sessionDataStore.data");
      }
   }
}
