package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.galteno.cantosdepassarosdobrasil.PlayActivity;
import com.galteno.cantosdepassarosdobrasil.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The player screen's download of an online bird's song (execute(url, name)): it stores the bird
 * among the downloaded ones, then sets it as the chosen sound type (-1: none).
 */
public final class DownloadTask extends AsyncTask<String, Void, byte[]> {
    public final PlayActivity activity;
    public final Bird bird;
    public final int type;
    public final boolean showAnyway;

    public DownloadTask(PlayActivity activity, Bird bird, int type, boolean showAnyway) {
        this.activity = activity;
        this.bird = bird;
        this.type = type;
        this.showAnyway = showAnyway;
    }

    @Override
    protected void onPreExecute() {
        activity.getDownloadProgress().setVisibility(View.VISIBLE);
        activity.getOnlineDownloadButton().setVisibility(View.GONE);
    }

    @Override
    protected byte[] doInBackground(String... urlAndName) {
        try (InputStream in = new URL(urlAndName[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Throwable e) {
            CrashReporter.getInstance().recordException(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] sound) {
        activity.getDownloadProgress().setVisibility(View.GONE);
        activity.getOnlineDownloadButton().setVisibility(View.VISIBLE);
        if (sound == null) {
            return;
        }
        BirdRecord record = new BirdRecord();
        record.id = bird.id;
        record.name = bird.name;
        record.sound = sound;
        // The image the player screen saved for this bird, under the same name.
        record.image = new PreferenceStore(activity, false).read(bird.id + StringCipher.decrypt(-275253757496704L));
        new BirdRepository(activity).insertDownloadedBird(record);
        if (type == -1) {
            AppUtils.showSnackbar(activity, activity.getString(R.string.canto_instalado));
        } else {
            activity.setAsRingtone(type, showAnyway);
        }
    }
}
