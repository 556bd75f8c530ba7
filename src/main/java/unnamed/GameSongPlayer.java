package unnamed;

import android.media.MediaPlayer;

/**
 * The song of the game's bird, streamed from the server as the online player streams it: it plays
 * once it is ready, when the sound is on by then.
 */
public final class GameSongPlayer implements Playable {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean wanted;

    public GameSongPlayer(Bird bird) {
        try {
            mediaPlayer.setDataSource(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + bird.fileName + ".ogg");
            mediaPlayer.setOnPreparedListener(player -> {
                prepared = true;
                if (wanted) {
                    player.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void setState(int state) {
        wanted = state == 1;
        if (state == 1 && prepared) {
            mediaPlayer.start();
        } else if (state == 2) {
            mediaPlayer.release();
        } else if (state == 3 && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
