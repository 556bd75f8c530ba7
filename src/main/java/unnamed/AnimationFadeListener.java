/*
 * Waits for an animation to end, then posts a PostedTask to the holder's icon view, passing this
 * listener with its holder, bird and two alpha values.
 */
package unnamed;

import android.view.animation.Animation;

public final class AnimationFadeListener implements Animation.AnimationListener {
   public final AdViewHolder holder;
   public final Bird bird;
   public final float fromAlpha;
   public final float toAlpha;

   public AnimationFadeListener(AdViewHolder holder, Bird bird, float fromAlpha, float toAlpha) {
      this.holder = holder;
      this.bird = bird;
      this.fromAlpha = fromAlpha;
      this.toAlpha = toAlpha;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      // Posting puts the task on the view's message queue instead of running it inside the
      // animation callback.
      this.holder.iconView.post(new PostedTask(28, this));
   }
}
