/*
 * Wraps the root view of the inflated favourites layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * The favourites screen's layout (fragment_favoritos), inflated for its container.
 */
public final class FragmentFavoritosBinding {
    public final View root;

    public FragmentFavoritosBinding(View root) {
        this.root = root;
    }

    /**
     * Passing false for attachToRoot gives the view the container's layout params but leaves
     * adding it to the container to the caller.
     */
    public static FragmentFavoritosBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new FragmentFavoritosBinding(inflater.inflate(R.layout.fragment_favoritos, container, false));
    }
}
