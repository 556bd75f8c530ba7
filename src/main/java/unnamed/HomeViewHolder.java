package unnamed;

import com.galteno.cantosdepassarosdobrasil.ui.home.HomeFragment;

/**
 * Home's shortcut views: search, messages and game, each an image and a text.
 */
public final class HomeViewHolder {
    public final HomeFragment fragment;
    public Object root;
    public Object messageImage;
    public Object messageText;
    public Object gameImage;
    public Object gameText;
    public Object searchImage;
    public Object searchText;

    public HomeViewHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
