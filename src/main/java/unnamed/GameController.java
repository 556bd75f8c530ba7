package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

/**
 * The game's rounds: checks an answer against the waiting round and starts the next one.
 */
public final class GameController {
    public final GameFragment fragment;

    public GameController(GameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A right name adds a coin, records the bird in TABELA_PASSAROS_JOGO_1 (so it is not drawn
     * again) and fades the point out before the next round; a wrong one says so and the next round
     * starts. With no round waiting, nothing happens.
     */
    public void answer(CharSequence name) {
        Bird bird = (Bird) PendingRound.bird;
        if (bird == null) {
            return;
        }
        PendingRound.bird = null;
        AdViewHolder holder = GameFragment.viewHolder;
        if (bird.name.contentEquals(name)) {
            GameState.score++;
            holder.coinsText.setText(String.valueOf(GameState.score));
            ContentValues row = new ContentValues();
            row.put("ID", bird.id);
            try (SQLiteDatabase db = new DatabaseHelper(fragment.requireContext()).getWritableDatabase()) {
                db.insert("TABELA_PASSAROS_JOGO_1", null, row);
            }
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(1000);
            fade.setAnimationListener(new AnimationFadeListener(holder, bird, 1f, 0f));
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.startAnimation(fade);
        } else {
            AppUtils.showSnackbar(fragment.requireActivity(), fragment.getString(R.string.resposta_errada));
            nextRound();
        }
    }

    public void nextRound() {
        new DataAdapter(fragment).loadImage(fragment, false);
    }
}
