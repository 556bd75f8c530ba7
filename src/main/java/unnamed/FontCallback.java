/*
 * Applies a retrieved font to the holder's TypefaceHolder, or the fallback typeface from the
 * constructor when retrieval fails. It invalidates only when applyTypeface returns true, and
 * setting cancelled suppresses both paths.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontCallback extends FontResultCallback {
   public final Typeface typeface;
   public final ConfigBuilder builderHolder;
   public boolean cancelled;

   public FontCallback(ConfigBuilder builderHolder, Typeface typeface) {
      this.typeface = typeface;
      this.builderHolder = builderHolder;
   }

   @Override
   public final void onFontRetrieved(Typeface retrieved, boolean fromCache) {
      if(!this.cancelled && ((TypefaceHolder)this.builderHolder.value).applyTypeface(retrieved)) {
         ((TypefaceHolder)this.builderHolder.value).invalidate(false);
      }

   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      if(!this.cancelled && ((TypefaceHolder)this.builderHolder.value).applyTypeface(this.typeface)) {
         ((TypefaceHolder)this.builderHolder.value).invalidate(false);
      }

   }
}
