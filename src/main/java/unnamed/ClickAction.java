/*
 * Click listener for a favourites row: it picks the player destination from the bird's runtime
 * class and navigates there with the bird serialized under "passaro".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * A tap on a favourite opens its player: bundled, downloaded or online.
 */
public final class ClickAction implements View.OnClickListener {
    public final BirdListAdapter adapter;
    public final int kind;
    public final BirdBase bird;

    public ClickAction(BirdListAdapter adapter, int kind, BirdBase bird) {
        this.adapter = adapter;
        this.kind = kind;
        this.bird = bird;
    }

    @Override
    public void onClick(View view) {
        // BundledBird is tested first; a BirdRecord goes to the downloaded player, and anything
        // else, such as a BirdReference, goes to the online player.
        int destination = bird instanceof BundledBird ? R.id.nav_play_pre_instalados
                : bird instanceof BirdRecord ? R.id.nav_play_baixado : R.id.nav_play_online;
        Bundle bundle = new Bundle();
        bundle.putSerializable("passaro", bird);
        // adapter.boundItem must be the Fragment that shows the list; anything else fails this
        // cast.
        NavHostFragment.findNavController((Fragment) adapter.boundItem).navigate(destination, bundle);
    }
}
