/*
 * Plays one looping raw sound through a MediaPlayer that is created on the first play. Its volume
 * is the slider's progress divided by 100. The mixer calls play, pause and stop on each track, and
 * stop releases the player so the next play builds a new one. The track listens to its own
 * SeekBar, so dragging it shows the icon and changes the live volume.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * One looping sound of the mix, a raw resource whose volume follows its slider (0..100). Moving
 * the slider shows the track's icon.
 */
public class SoundTrack implements SeekBar.OnSeekBarChangeListener {
    /**
     * Supplies the Context that MediaPlayer.create needs.
     */
    public SoundMixer mixer;
    public int rawRes;
    public int iconRes;
    public SeekBar seekBar;
    public ImageView imageView;
    /**
     * Null until the first play and again after stop; setVolume and pause do nothing while it is
     * null.
     */
    public MediaPlayer player;

    public SoundTrack(SoundMixer mixer, int rawRes, int iconRes, SeekBar seekBar, int progress, ImageView imageView) {
        this.mixer = mixer;
        this.rawRes = rawRes;
        this.iconRes = iconRes;
        this.seekBar = seekBar;
        this.imageView = imageView;
        // Progress is set before the listener is attached, so this initial value neither calls
        // setVolume nor shows the icon.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
    }

    protected SoundTrack() {
    }

    public float volume() {
        // Progress 35 gives 0.35f and progress 100 gives 1.0f, full volume.
        return seekBar.getProgress() / 100f;
    }

    public void play() {
        if (player == null) {
            player = MediaPlayer.create(mixer.context, rawRes);
            player.setLooping(true);
        }
        // Re-applied on every play, because slider moves made while the player was null were
        // ignored.
        setVolume(volume());
        player.start();
    }

    public void pause() {
        // Only a playing player is paused, so pausing before play or after stop does nothing.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            // Nulling it lets the next play create a fresh player.
            player = null;
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        imageView.setImageResource(iconRes);
        // Uses the same scale as volume().
        setVolume(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
