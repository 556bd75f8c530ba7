package unnamed;

import android.widget.ImageView;

/**
 * The bird's own track in the mix: it plays through the presenter's player (kind 0 a downloaded
 * bird, kind 1 an online one), and its slider sets that player's volume.
 */
public final class SoundItem extends SoundTrack {
    public final int kind;
    public PlayOnlinePresenter presenter;
    public HostActivity host;
    public ImageView iconView;

    public SoundItem(int kind) {
        this.kind = kind;
    }

    public void setup() {
        if (imageView == null) {
            imageView = iconView;
        }
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void init() {
        setup();
    }

    @Override
    public void play() {
        if (presenter.player == null) {
            presenter.startPlayer();
        } else {
            presenter.player.start();
        }
        setVolume(volume());
    }

    @Override
    public void pause() {
        if (presenter.player != null && presenter.player.isPlaying()) {
            presenter.player.pause();
        }
    }

    @Override
    public void stop() {
        presenter.releasePlayer();
    }

    @Override
    public void setVolume(float volume) {
        presenter.setPlaybackVolume(volume);
    }
}
