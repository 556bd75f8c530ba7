package unnamed;

import android.view.View;

import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

/**
 * Kind 28: the point of a right answer has faded; it is hidden and the game's next round starts.
 */
public final class Runnable2 implements Runnable {
    public final int kind;
    public final Object owner;

    public Runnable2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 28) {
            AnimationFadeListener listener = (AnimationFadeListener) owner;
            listener.holder.iconView.setVisibility(View.INVISIBLE);
            GameFragment.controller.nextRound();
        }
    }
}
