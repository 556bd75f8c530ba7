/*
 * Routes a click on one of the player's buttons to the PlayOnlinePresenter action picked by the
 * kind fixed at construction. Kinds 5 and 8 open a list dialog, and the tapped index goes to a new
 * ComponentHolder or TaggedHolder. A kind outside 0 to 8 does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * The player's buttons: 0 share, 1/2 remove the downloaded song, 3/4 download the song, 5 the
 * options menu (wallpaper, info), 6 back, 7 favourite, 8 add the song to the phone's tones.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final PlayOnlinePresenter presenter;
    public final int kind;

    public ViewActionListener(PlayOnlinePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> presenter.shareBird();
            // Both kinds open the same remove dialog, passing no argument.
            case 1, 2 -> presenter.showRemoveDialog(null);
            case 3, 4 -> presenter.playAudio();
            case 5 -> new AlertDialog.Builder(presenter.context)
                    .setItems(R.array.opcoes_passaro, (dialog, which) -> new ComponentHolder(5, presenter).onOptionSelected(which))
                    .show();
            // Leaves the player through the host fragment's NavController.
            case 6 -> NavHostFragment.findNavController(presenter.host).navigateUp();
            case 7 -> {
                presenter.favorites.toggleFavorite(presenter.bird, presenter.birdImage);
                // Runs after the toggle so the icon reflects the new favourite state.
                presenter.updateFavoriteIcon();
            }
            case 8 -> new AlertDialog.Builder(presenter.context)
                    .setItems(R.array.tipos_de_toque, (dialog, which) -> new TaggedHolder(8, presenter).onChoice(dialog, which))
                    .show();
        }
    }
}
