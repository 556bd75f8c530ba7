package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Watches a grid cell's image load: a failure is reported; Glide shows the image or placeholder.
 */
public final class BirdLoadListener implements RequestListener<Drawable> {
    public final int kind;
    public final SongViewHolder holder;

    public BirdLoadListener(int kind, SongViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (e != null) {
            CrashReporter.getInstance().report(e);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
