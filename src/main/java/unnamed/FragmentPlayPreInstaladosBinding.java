/*
 * Holds the bundled-bird player's views: the root, the ad frame, the sound mix panel bound through
 * FeelingBinding, the thumbnail frame, the equalizer image and a view named oi. The constructor
 * stores them unchanged in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The bundled-bird player's layout.
 */
public final class FragmentPlayPreInstaladosBinding {
    public final ConstraintLayout root;
    public final FrameLayout adFrameLayout;
    /**
     * The mix panel's seek bars and icons are reached through this FeelingBinding rather than
     * looked up from root.
     */
    public final FeelingBinding feeling;
    public final FrameLayout frameLayoutDoThumb;
    public final ImageView imageViewEqualizer;
    public final View oi;

    public FragmentPlayPreInstaladosBinding(ConstraintLayout root, FrameLayout adFrameLayout, FeelingBinding feeling, FrameLayout frameLayoutDoThumb, ImageView imageViewEqualizer, View oi) {
        this.root = root;
        this.adFrameLayout = adFrameLayout;
        this.feeling = feeling;
        this.frameLayoutDoThumb = frameLayoutDoThumb;
        this.imageViewEqualizer = imageViewEqualizer;
        this.oi = oi;
    }
}
