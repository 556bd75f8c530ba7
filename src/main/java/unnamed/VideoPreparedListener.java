package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.galteno.cantosdepassarosdobrasil.ui.video.VideoFragment;

/**
 * VideoFragment's video is ready: the progress bar goes and playback starts. In a player, the
 * bird's video thumbnail plays silently in a loop once ready.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoFragment fragment;
    public final PlayOnlinePresenter presenter;

    /** kind: the fragment passes 1; it has only this one job. */
    public VideoPreparedListener(int kind, VideoFragment fragment) {
        this.fragment = fragment;
        this.presenter = null;
    }

    public VideoPreparedListener(PlayOnlinePresenter presenter, BirdBase bird, String id) {
        this.fragment = null;
        this.presenter = presenter;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (presenter != null) {
            presenter.thumbProgress.setVisibility(View.GONE);
            player.setVolume(0f, 0f);
            player.setLooping(true);
            presenter.playerView.start();
            return;
        }
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.videoView.start();
    }
}
