/*
 * Each get call builds a new ContextBinding from 0 and the holder's current context.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements Provider {
   public final ContextSource provider;

   public ContextFactory(ContextHolder holder) {
      this.provider = holder;
   }

   @Override
   public final Object get() {
      Context context = ((ContextHolder)this.provider).getContext();
      return new ContextBinding(0, context);
   }
}
