/*
 * Keeps a suspended writeData call's result, label and streams, and re-enters owner.writeData with
 * itself when resumed.
 */
package unnamed;

import java.io.FileOutputStream;

public final class SuspendingContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public FileOutputStream outputStream;
   public FileOutputStream tempStream;
   public final SuspendFunctionOwner owner;

   public SuspendingContinuation(SuspendFunctionOwner owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resumeWithResult(Object result) {
      this.result = result;
      // Setting the sign bit of label marks this continuation as resumed before writeData runs
      // again with it.
      this.label |= Integer.MIN_VALUE;
      return this.owner.writeData(null, this);
   }
}
