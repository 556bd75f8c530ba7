/*
 * View holder that passes its item view to BaseViewHolder and adds nothing.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder extends BaseViewHolder {
   public SimpleViewHolder(View view) {
      super(view);
   }
}
