package unnamed;

import com.galteno.cantosdepassarosdobrasil.ui.pesquisa.PesquisaFragment;

/**
 * A task posted by a screen; kind 19: the search screen's slides turn to the next one every 3 s.
 */
public final class Runnable2 implements Runnable {
    public final int kind;
    public final Object owner;

    public Runnable2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                PesquisaFragment fragment = (PesquisaFragment) owner;
                fragment.currentPage = (fragment.currentPage + 1) % fragment.imagesPager.getAdapter().getItemCount();
                fragment.imagesPager.setCurrentItem(fragment.currentPage, true);
                fragment.handler.postDelayed(this, 3000);
                break;
        }
    }
}
