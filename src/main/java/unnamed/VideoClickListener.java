package unnamed;

import android.view.View;

import com.galteno.cantosdepassarosdobrasil.ui.home.HomeFragment;

/**
 * Home's video row (kind 0 its image, kind 1 its text) plays the video.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final String idVideo;
    public final int kind;

    public VideoClickListener(HomeFragment fragment, String idVideo, int kind) {
        this.fragment = fragment;
        this.idVideo = idVideo;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.playVideo(idVideo);
    }
}
