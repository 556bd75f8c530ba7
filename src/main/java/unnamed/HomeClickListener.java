/*
 * Navigates from Home to one of three screens, chosen by the kind the listener was built with.
 */
package unnamed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * Home's shortcuts: 0/1 search, 2/3 messages, 4/5 game.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeViewHolder holder;
    public final int kind;

    public HomeClickListener(HomeViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 1 is below 2, so it goes to search. Kind 3 fails that test but is below 4, so it
        // goes to messages. Kind 5, or any larger value, goes to the game, and negative values go
        // to search.
        int destination = kind < 2 ? R.id.nav_pesquisa : kind < 4 ? R.id.nav_mensagens : R.id.nav_game;
        NavHostFragment.findNavController(holder.fragment).navigate(destination);
    }
}
