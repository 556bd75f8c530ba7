/*
 * A Glide target for an online bird's picture. When the bitmap arrives it goes into the
 * presenter's image view and is encoded to WebP bytes. Those bytes are then stored with the bird's
 * id, tag and name through TaggedHolder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An online bird's picture arrived: it is shown, and the bird goes into the history (recent
 * searches too when it was opened from a search).
 */
public final class ImageLoadCallback extends CustomTarget<Bitmap> {
    public final PlayOnlinePresenter presenter;
    public final String birdId;
    public final boolean fromSearch;
    public final String tag;
    public final BirdBase bird;

    public ImageLoadCallback(PlayOnlinePresenter presenter, String birdId, boolean fromSearch, String tag, BirdBase bird) {
        this.presenter = presenter;
        this.birdId = birdId;
        this.fromSearch = fromSearch;
        this.tag = tag;
        this.bird = bird;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        presenter.birdImage.setImageBitmap(bitmap);
        // The bitmap is encoded once, and the same byte array goes to both history writes.
        byte[] bytes = AppUtils.bitmapToWebpBytes(bitmap);
        TaggedHolder history = new TaggedHolder(presenter.context);
        // The recent-searches entry is written before the last-accessed one, and only when
        // fromSearch is true.
        if (fromSearch) {
            history.addRecentBird(birdId, tag, bird.name, bytes);
        }
        history.addLastAccessed(birdId, tag, bird.name, bytes);
    }

    /**
     * Nothing to release here: the bitmap was already handed to the image view, and this target
     * keeps no reference to it.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
