/*
 * Plays one video from a URL passed in the launching intent, loops it once it is prepared, and
 * reports its file name to Tracker. The extras "inverter", "url" and "nome_arquivo" set the
 * orientation, the source and the tracked name. The intent must carry extras, because getExtras is
 * read without a null check. Playback starts only from the prepared callback, so nothing plays
 * until the VideoView has the stream ready.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.Tracker;

import unnamed.AppConfig;

public class ExibeVideoActivity extends FragmentActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.exibe_activity_video);
        // keep the screen on while the video plays
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The navigation bar colour is set only on API 21 and later. Any failure is reported to
        // Crashlytics and then ignored, so the video screen still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            }
        } catch (Throwable err) {
            FirebaseCrashlytics.getInstance().recordException(err);
            if (AppConfig.debug) {
                err.printStackTrace();
            }
        }
        Bundle bundle = this.getIntent().getExtras();
        // A missing "inverter" extra reads as false, which gives portrait.
        final boolean inverter = bundle.getBoolean("inverter");
        final String url = bundle.getString("url");
        final String nomeArquivo = bundle.getString("nome_arquivo");
        if (inverter) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        this.videoView = this.findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        this.videoView.setMediaController(mediaController);
        mediaController.setAnchorView(this.videoView);
        // Returning false leaves the error unhandled by this listener, so VideoView falls back to
        // its own default error handling.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                return false;
            }
        });
        // The "url" extra must be present, because it is parsed here directly.
        Uri uri = Uri.parse(url);
        this.videoView.setVideoURI(uri);
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set on the prepared player, so the video restarts at its end instead
                // of completing.
                mediaPlayer.setLooping(true);
                ExibeVideoActivity.this.videoView.start();
                // A missing file name is tracked under an empty name instead of null.
                if (nomeArquivo == null) {
                    Tracker.track("", getBaseContext());
                } else {
                    Tracker.track(nomeArquivo, getBaseContext());
                }
            }
        });
    }
}
