/*
 * Ease-out curve f(t) = (t - 1)^5 + 1, fast at first and slow near the end; e.g. 0 gives 0, 0.5
 * gives 0.96875 and 1 gives 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator{
    public final int kind;
    public QuinticEaseOutInterpolator(int variant)
    {
        this.kind = variant;
    }
    @Override public final float getInterpolation(final float f) {
        float n = f - 1.0f;
        return n * n * n * n * n + 1.0f;
    }
}
