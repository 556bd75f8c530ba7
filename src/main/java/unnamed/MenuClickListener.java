package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.galteno.cantosdepassarosdobrasil.ActivityMenu;
import com.galteno.cantosdepassarosdobrasil.CreditosActivity;
import com.galteno.cantosdepassarosdobrasil.PoliticaActivity;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.home.HomeFragment;

import java.util.Random;

/**
 * Click on a menu entry: the screen that set it and the entry's index. On ActivityMenu the card,
 * icon and label of one entry take three consecutive indices (0-2 email, 3-5 rate, 6-8 share,
 * 9-11 policy, 12-14 credits, 15-17 more apps). Home's cards: 0 the menu screen, 1 favourites,
 * 2 more birds, 3 international birds, 4 a random bundled bird's player.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public MenuClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof ActivityMenu) {
            ActivityMenu activity = (ActivityMenu) owner;
            switch (kind) {
                case 0: case 1: case 2: activity.sendEmail(); break;
                case 3: case 4: case 5: activity.openMarketPage(); break;
                case 6: case 7: case 8: activity.shareApp(); break;
                case 9: case 10: case 11: activity.startActivity(new Intent(activity, PoliticaActivity.class)); break;
                case 12: case 13: case 14: activity.startActivity(new Intent(activity, CreditosActivity.class)); break;
                case 15: case 16: case 17: activity.openMoreApps(); break;
            }
        } else if (owner instanceof HomeFragment) {
            HomeFragment home = (HomeFragment) owner;
            if (kind == 0) {
                home.startActivity(new Intent(home.requireContext(), ActivityMenu.class));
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
}
