package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays a bird's song in a loop: a bundled bird from its raw resource, a downloaded one from its
 * stored bytes, an online one from the server.
 */
public final class Player {
    public final Context context;
    public final Bird bird;
    public MediaPlayer mediaPlayer;
    private float volume = 1f;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Player(Context context, Bird bird) {
        this.context = context;
        this.bird = bird;
    }

    /** The raw resource named by the bird's resourceName, or 0. */
    public static int rawResId(Context context, BirdBase bird) {
        return context.getResources().getIdentifier(bird.resourceName, "raw", context.getPackageName());
    }

    public void play(Bird bird) throws IOException {
        stop();
        MediaPlayer player = new MediaPlayer();
        if (bird instanceof BirdRecord) {
            File file = new File(context.getCacheDir(), "play_file.ogg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(((BirdRecord) bird).sound);
            }
            player.setDataSource(file.getPath());
        } else if (bird.getClass() == Bird.class) {
            player.setDataSource(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + bird.id + ".ogg");
        } else {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(rawResId(context, bird));
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
        }
        player.setLooping(true);
        player.setVolume(volume, volume);
        player.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer = player;
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Stops the song after this many minutes; a new timer replaces the last one. */
    public void setTimer(int minutes) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::stop, minutes * 60000L);
    }
}
