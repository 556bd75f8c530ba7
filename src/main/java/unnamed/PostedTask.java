package unnamed;

import android.view.View;

import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;
import com.galteno.cantosdepassarosdobrasil.ui.pesquisa.PesquisaFragment;

/**
 * A task posted by a screen. Kind 19: the search screen's slides turn to the next one every 3 s.
 * Kind 28: the point of a right answer has faded; it is hidden and the game's next round starts.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public PostedTask(int kind, Object owner) {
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
            case 28:
                AnimationFadeListener listener = (AnimationFadeListener) owner;
                listener.holder.iconView.setVisibility(View.INVISIBLE);
                GameFragment.controller.nextRound();
                break;
        }
    }
}
