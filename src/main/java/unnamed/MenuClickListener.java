package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.home.HomeFragment;

import java.util.Random;

/**
 * Home's cards: 0 the menu screen, 1 favourites, 2 more birds, 3 international birds, 4 a random
 * bundled bird's player.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public final int kind;

    public MenuClickListener(HomeFragment home, int kind) {
        this.home = home;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            home.startActivity(new Intent().setClassName(home.requireContext(), "com.galteno.cantosdepassarosdobrasil.ActivityMenu"));
            return;
        }
        Bundle bundle = new Bundle();
        int destination = kind == 1 ? R.id.nav_favoritos : kind == 2 ? R.id.nav_online : kind == 3 ? R.id.nav_internacional : R.id.nav_play_pre_instalados;
        if (kind == 4) {
            bundle.putSerializable("passaro", BirdCatalog.birds[new Random().nextInt(BirdCatalog.birds.length)]);
        }
        NavHostFragment.findNavController(home).navigate(destination, bundle);
    }
}
