package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A player screen's sound mix: the bird's song and the ambient loops, each with its slider. The
 * equalizer icon opens and closes the panel of sliders.
 */
public final class SoundMixer {
    public final Context context;
    public final LinearLayout panel;
    public final ArrayList tracks = new ArrayList();
    public boolean playing;

    public SoundMixer(Context context, LinearLayout panel, ImageView equalizer, ImageView second, ImageView third, ImageView fourth, TextView title) {
        this.context = context;
        this.panel = panel;
        equalizer.setOnClickListener(view -> panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    public void start() {
        playing = true;
        for (Object track : tracks) {
            ((SoundTrack) track).play();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        playing = false;
        for (Object track : tracks) {
            ((SoundTrack) track).pause();
        }
    }

    public void stop() {
        playing = false;
        for (Object track : tracks) {
            ((SoundTrack) track).stop();
        }
    }
}
