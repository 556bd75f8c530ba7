package unnamed;

import android.media.MediaPlayer;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.video.VideoFragment;

/**
 * VideoFragment's video can't be played: the erro_video snackbar is shown in place of the
 * player's own error dialog. Both kinds the fragment sets do this. In a player, the bird's video
 * thumbnail is hidden.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoFragment fragment;
    public final PlayOnlinePresenter presenter;

    public VideoErrorListener(VideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.presenter = null;
    }

    public VideoErrorListener(int kind, PlayOnlinePresenter presenter) {
        this.fragment = null;
        this.presenter = presenter;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (presenter != null) {
            presenter.thumbLayout.setVisibility(android.view.View.INVISIBLE);
            return true;
        }
        AppUtils.showSnackbar(fragment.getHostActivity(), fragment.getString(R.string.erro_video));
        return true;
    }
}
