package unnamed;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.toolbox.Volley;
import com.galteno.cantosdepassarosdobrasil.MainActivity;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.online.PlayOnlineFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads a bird's song from the server. Kind 0 (the online player) stores the bird with its
 * song and picture among the downloaded birds; kind 1 keeps the song as the file to set as a tone,
 * then sets it (MainActivity's request 3475) once the app may write system settings, or first opens
 * the screen where the user allows that.
 */
public final class DownloadTask {
    public final int kind;
    public BaseFragment2 fragment;
    public Activity activity;
    public HostActivity hostActivity;
    public String url;
    public Bird bird;
    public View progressView;

    public DownloadTask(int kind) {
        this.kind = kind;
    }

    public void start(String url, ProgressBar progress, Bird bird, PlayOnlineFragment fragment) {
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
        Volley.newRequestQueue(host.getApplicationContext()).add(new ServerRequest(url, this::onDownloaded, error -> {
            finish();
            AppUtils.showSnackbar(hostActivity, hostActivity.getString(R.string.erro_ao_processar_a_operacao));
        }));
    }

    public void onDownloaded(byte[] song) {
        finish();
        try {
            if (kind == 0) {
                BirdRecord record = new BirdRecord();
                record.id = bird.id;
                record.name = bird.name;
                record.image = AppUtils.drawableToWebpBytes(((PlayOnlineFragment) fragment).presenter.birdImage.getDrawable());
                record.sound = song;
                new DataAdapter(hostActivity).saveBird(record);
                ((PlayOnlineFragment) fragment).presenter.updateRemoveVisibility(true);
            } else {
                try (FileOutputStream out = new FileOutputStream(new File(hostActivity.getFilesDir(), ActionBarCompat.SOUND_FILE))) {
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
    }
}
