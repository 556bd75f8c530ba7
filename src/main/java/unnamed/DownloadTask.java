package unnamed;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.toolbox.Volley;
import com.galteno.cantosdepassarosdobrasil.MainActivity;
import com.galteno.cantosdepassarosdobrasil.PlayActivity;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.online.PlayOnlineFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads a bird's song from the server. Kind 0 (the online player) stores the bird with its
 * song and picture among the downloaded birds; kind 1 keeps the song as the file to set as a tone,
 * then sets it (MainActivity's request 3475) once the app may write system settings, or first opens
 * the screen where the user allows that. Kind 2 is the old player screen's download
 * (execute(url, name)): it stores the bird among the downloaded ones, then sets it as the chosen
 * sound type (-1: none).
 */
public final class DownloadTask {
    public final int kind;
    public BasePlayerFragment fragment;
    public Activity activity;
    public HostActivity hostActivity;
    public String url;
    public Bird bird;
    public View progressView;
    /** The player whose bird is downloaded (kind 0). */
    public PlayOnlinePresenter presenter;
    public PlayActivity playActivity;
    public int type;
    public boolean showAnyway;
    public ServerRequest request;

    public DownloadTask(int kind) {
        this.kind = kind;
    }

    public DownloadTask(PlayActivity activity, Bird bird, int type, boolean showAnyway) {
        this(2);
        this.playActivity = activity;
        this.bird = bird;
        this.type = type;
        this.showAnyway = showAnyway;
    }

    public void execute(String url, String name) {
        progressView = playActivity.getDownloadProgress();
        playActivity.getOnlineDownloadButton().setVisibility(View.GONE);
        start(playActivity, url);
    }

    public void cancel(boolean interrupt) {
        if (request != null) {
            request.cancel();
        }
    }

    public void start(String url, ProgressBar progress, Bird bird, BasePlayerFragment fragment) {
        if (presenter == null) {
            presenter = ((PlayOnlineFragment) fragment).presenter;
        }
        this.url = url;
        this.progressView = progress;
        this.bird = bird;
        this.fragment = fragment;
        start(fragment.getHostActivity(), url);
    }

    public void start(HostActivity host, String url) {
        hostActivity = host;
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        request = new ServerRequest(url, this::onDownloaded, error -> {
            finish();
            AppUtils.showSnackbar(hostActivity, hostActivity.getString(R.string.erro_ao_processar_a_operacao));
        });
        Volley.newRequestQueue(host.getApplicationContext()).add(request);
    }

    public void onDownloaded(byte[] song) {
        finish();
        try {
            if (kind == 2) {
                BirdRecord record = new BirdRecord();
                record.id = bird.id;
                record.name = bird.name;
                record.sound = song;
                // The image the player screen saved for this bird, under the same name.
                record.image = new FileStore(playActivity, false).read(bird.id + StringCipher.decrypt(-275253757496704L));
                new DataAdapter(playActivity).saveBird(record);
                if (type != -1) {
                    playActivity.setAsRingtone(type, showAnyway);
                }
            } else if (kind == 0) {
                BirdRecord record = new BirdRecord();
                record.id = bird.id;
                record.name = bird.name;
                record.image = AppUtils.drawableToWebpBytes(presenter.birdImage.getDrawable());
                record.sound = song;
                new DataAdapter(hostActivity).saveBird(record);
                presenter.updateRemoveVisibility(true);
            } else {
                try (FileOutputStream out = new FileOutputStream(new File(hostActivity.getFilesDir(), RingtoneSetter.SOUND_FILE))) {
                    out.write(song);
                }
                if (Settings.System.canWrite(hostActivity)) {
                    ((MainActivity) hostActivity).onActivityResult(3475, Activity.RESULT_OK, null);
                } else {
                    new PermissionRequestListener(0, fragment).onClick(null, 0);
                }
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
            AppUtils.showSnackbar(hostActivity, hostActivity.getString(R.string.erro_ao_processar_a_operacao));
        }
    }

    void finish() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // The old player's download button, hidden by execute, is back after a success or an error.
        if (kind == 2) {
            playActivity.getOnlineDownloadButton().setVisibility(View.VISIBLE);
        }
    }
}
