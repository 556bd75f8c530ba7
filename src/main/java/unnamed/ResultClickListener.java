package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.galteno.cantosdepassarosdobrasil.ui.pesquisa.PesquisaFragment;

/**
 * A tap on a search screen thumbnail (0 recently added, 1 last accessed, 2 recent search) opens
 * that bird with the image shown.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final PesquisaFragment fragment;
    public final SearchItem item;
    public final ImageView imageView;
    public final int kind;

    public ResultClickListener(PesquisaFragment fragment, SearchItem item, ImageView imageView, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.openBirdDetails(item, imageView.getDrawable());
    }
}
