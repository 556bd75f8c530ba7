package unnamed;

import android.content.Intent;
import android.view.View;

import com.galteno.cantosdepassarosdobrasil.ActivityMenu;
import com.galteno.cantosdepassarosdobrasil.CreditosActivity;
import com.galteno.cantosdepassarosdobrasil.PoliticaActivity;

/**
 * Click on a menu entry: the screen that set it and the entry's index. On ActivityMenu the card,
 * icon and label of one entry take three consecutive indices (0-2 email, 3-5 rate, 6-8 share,
 * 9-11 policy, 12-14 credits, 15-17 more apps).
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
        }
    }
}
