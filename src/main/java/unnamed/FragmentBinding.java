/*
 * Bundles the downloaded-bird player's root layout with its ad frame, mix panel holder, thumbnail
 * frame, equalizer image and a view named oi. The constructor only stores what it is given, in
 * final fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The downloaded-bird player's layout.
 */
public final class FragmentBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrameLayout;
    /**
     * Unlike the bundled player's binding, the mix panel here is held as an AdViewHolder, not a
     * FeelingBinding.
     */
    public final AdViewHolder feeling;
    public final FrameLayout frameLayoutDoThumb;
    public final ImageView equalizerView;
    public final View oi;

    public FragmentBinding(ConstraintLayout root, FrameLayout adFrameLayout, AdViewHolder feeling, FrameLayout frameLayoutDoThumb, ImageView equalizerView, View oi) {
        this.root = root;
        this.adFrameLayout = adFrameLayout;
        this.feeling = feeling;
        this.frameLayoutDoThumb = frameLayoutDoThumb;
        this.equalizerView = equalizerView;
        this.oi = oi;
    }
}
