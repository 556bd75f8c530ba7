package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.galteno.cantosdepassarosdobrasil.ui.video.VideoFragment;

/**
 * VideoFragment's video is ready: the progress bar goes and playback starts.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoFragment fragment;

    /** kind: the fragment passes 1; it has only this one job. */
    public VideoPreparedListener(int kind, VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.videoView.start();
    }
}
