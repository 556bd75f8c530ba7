/*
 * Serves two uses, set by the constructor. One is a plain listener holding any holder and kind.
 * The other is a search-screen listener that also carries a row, that row's image view and a
 * search item. Both record load failures, and only the search form adds its row to the
 * recent-birds strip once the image is ready.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.pesquisa.PesquisaFragment;

/**
 * Watches a list row's image load: a failure is reported; Glide shows the image or placeholder.
 * On the search screen a recently added bird's row is shown only once its image has arrived.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final Object holder;
    public final int kind;

    public ImageLoadListener(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    /**
     * These stay null with the two-argument constructor, and onResourceReady relies on that to
     * tell the two uses apart.
     */
    public LinearLayout row;
    public ImageView imageView;
    public SearchItem item;

    public ImageLoadListener(PesquisaFragment fragment, LinearLayout row, ImageView imageView, SearchItem item) {
        // The fragment becomes the holder with kind 0, so onResourceReady can cast holder back to
        // PesquisaFragment.
        this(fragment, 0);
        this.row = row;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (e != null) {
            CrashReporter.getInstance().recordException(e);
        }
        // Returning false lets Glide carry on with its own handling, so the target still receives
        // the error or placeholder drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The row is added only at this point, so a bird whose image never loads gets no row in
        // the strip.
        if (row != null) {
            PesquisaFragment fragment = (PesquisaFragment) holder;
            ((LinearLayout) fragment.recentBirdsScroll.findViewById(R.id.linearDoHorizAdicionadosRecentes)).addView(row);
            // The click listener is attached after the row is shown. It is built from the same
            // fragment, item and image view, with kind 0.
            imageView.setOnClickListener(new ResultClickListener(fragment, item, imageView, 0));
        }
        // Returning false leaves it to Glide to set the drawable on the target.
        return false;
    }
}
