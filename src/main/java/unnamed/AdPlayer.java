package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The song of the game's bird: its raw resource.
 */
public final class AdPlayer implements Playable {
    public final MediaPlayer mediaPlayer;

    public AdPlayer(Context context, Bird2 bird) {
        mediaPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(bird.resourceName, "raw", context.getPackageName()));
    }

    @Override
    public void setState(int state) {
        if (state == 1) {
            mediaPlayer.start();
        } else if (state == 2) {
            mediaPlayer.release();
        } else if (state == 3 && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
