package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

/**
 * Listens to the game screen: an answer button answers the round, the switch (or the sound icon,
 * which flips it) plays or pauses the bird's song.
 */
public final class GameObserver implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final GameFragment fragment;

    public GameObserver(GameFragment fragment) {
        this.fragment = fragment;
        AdViewHolder holder = GameFragment.viewHolder;
        holder.button.setOnClickListener(this);
        holder.button2.setOnClickListener(this);
        holder.soundView.setOnClickListener(this);
        holder.soundSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        AdViewHolder holder = GameFragment.viewHolder;
        if (view == holder.soundView) {
            holder.soundSwitch.toggle();
        } else {
            GameFragment.controller.answer(((Button) view).getText());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        GameSongPlayer player = GameFragment.viewHolder.player;
        if (player != null) {
            player.setState(checked ? 1 : 3);
        }
    }
}
