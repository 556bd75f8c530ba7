package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

/**
 * The game screen's views (iconView is the point shown for a right answer) and the player of the
 * bird's song.
 */
public final class AdViewHolder {
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final ImageView iconView;
    public final ImageView soundView;
    public final SwitchCompat soundSwitch;
    public final Button button;
    public final Button button2;
    public final TextView coinsText;
    public AdPlayer player;

    public AdViewHolder(GameFragment fragment) {
        View root = fragment.rootLayout;
        progressBar = root.findViewById(R.id.progressBar2);
        imageView = root.findViewById(R.id.imageView);
        iconView = root.findViewById(R.id.imageViewPoint);
        soundView = root.findViewById(R.id.imageViewSound);
        soundSwitch = root.findViewById(R.id.switchSound);
        button = root.findViewById(R.id.button);
        button2 = root.findViewById(R.id.button2);
        coinsText = root.findViewById(R.id.textViewMoedas);
    }
}
