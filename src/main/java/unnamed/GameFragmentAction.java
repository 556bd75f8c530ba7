package unnamed;

import android.view.View;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

/**
 * The game's list could not be had: the spinner goes and a snackbar says so.
 */
public final class GameFragmentAction implements Runnable {
    public final GameFragment fragment;

    public GameFragmentAction(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GameFragment.viewHolder.progressBar.setVisibility(View.GONE);
        AppUtils.showSnackbar(fragment.requireActivity(), fragment.getString(R.string.nao_foi_possivel_carregar));
    }
}
