package unnamed;

import android.media.MediaPlayer;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.video.VideoFragment;

/**
 * VideoFragment's video can't be played: the erro_video snackbar is shown in place of the
 * player's own error dialog. Both kinds the fragment sets do this.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoFragment fragment;

    public VideoErrorListener(VideoFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        AppUtils.showSnackbar(fragment.getHostActivity(), fragment.getString(R.string.erro_video));
        return true;
    }
}
