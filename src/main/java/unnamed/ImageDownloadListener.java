package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.Response;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

import java.util.Random;

/**
 * The picture of the game's bird arrived: it is shown, the two buttons get its name and another
 * bird's in random order, its song is made ready (and plays when the sound is on) and the round
 * waits for the answer.
 */
public final class ImageDownloadListener implements Response.Listener<Bitmap> {
    public final ActivityHelper helper;
    public final Bird bird;
    public final boolean flag;
    public final boolean ignored;

    public ImageDownloadListener(ActivityHelper helper, Bird bird, boolean flag, boolean ignored) {
        this.helper = helper;
        this.bird = bird;
        this.flag = flag;
        this.ignored = ignored;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        DownloadState.pendingBirds.remove(bird);
        GameFragment fragment = (GameFragment) helper.delegate;
        AdViewHolder holder = GameFragment.viewHolder;
        holder.imageView.setImageBitmap(bitmap);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        Random random = new Random();
        Bird other;
        do {
            other = (Bird) BirdRegistry.birds.get(random.nextInt(BirdRegistry.birds.size()));
        } while (other == bird && BirdRegistry.birds.size() > 1);
        boolean rightFirst = random.nextBoolean();
        holder.button.setText(rightFirst ? bird.name : other.name);
        holder.button2.setText(rightFirst ? other.name : bird.name);
        if (holder.player != null) {
            holder.player.setState(2);
        }
        holder.player = new GameSongPlayer(bird);
        if (holder.soundSwitch.isChecked()) {
            holder.player.setState(1);
        }
        PendingRound.bird = bird;
    }
}
