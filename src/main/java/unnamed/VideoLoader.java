package unnamed;

import android.os.AsyncTask;

import com.galteno.cantosdepassarosdobrasil.VideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the activity's next page of the server's video list (videos_<page>.json, a JSON array of
 * objects with "id", "titulo", "arquivo" and, optionally, "inverter") and hands it to the grid. A
 * page that can't be had gives null, which the activity ignores, and the page number stays for the
 * next try.
 */
public class VideoLoader extends AsyncTask<String, Void, ArrayList<VideoItem>> {
    public final VideoActivity activity;
    private final int page;

    public VideoLoader(VideoActivity activity) {
        this.activity = activity;
        this.page = activity.getPage();
    }

    @Override
    protected ArrayList<VideoItem> doInBackground(String... params) {
        try {
            URL url = new URL(ServerConfig.baseUrl + "/cantospassaros/videos/videos_" + page + ".json");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(body.toString("UTF-8"));
                ArrayList<VideoItem> videos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject video = array.getJSONObject(i);
                    VideoItem item = new VideoItem(video.getString("id"), video.getString("titulo"));
                    item.fileName = video.getString("arquivo");
                    item.inverter = video.optBoolean("inverter");
                    videos.add(item);
                }
                return videos;
            } finally {
                connection.disconnect();
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<VideoItem> videos) {
        if (videos != null) {
            activity.setPage(page + 1);
        }
        activity.showVideos(videos);
    }
}
