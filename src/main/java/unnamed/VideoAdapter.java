/*
 * Binds each VideoItem of the shared list to a card that shows its title. A tap on a card starts
 * ExibeVideoActivity with the video's URL under the server's videos path, its inverter flag and
 * its file name.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.cantosdepassarosdobrasil.ExibeVideoActivity;
import com.galteno.cantosdepassarosdobrasil.R;

import java.util.ArrayList;

/**
 * VideoActivity's grid: one title card per video of the list it shares with the activity; a tap
 * plays that video full screen.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<VideoItem> videos;
    public final Activity activity;

    public VideoAdapter(ArrayList<VideoItem> videos, Activity activity) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; it keeps no
        // view references, so the title view is looked up on every bind.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.listview_item_row_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.textViewTituloVideo)).setText(videos.get(position).title);
        holder.itemView.setOnClickListener(view -> {
            // Reads the holder's position at click time, not the bound position, so a card that
            // has shifted since binding still opens its own video.
            VideoItem video = videos.get(holder.getAdapterPosition());
            // With fileName "a.mp4" the url is baseUrl + "/cantospassaros/videos/a.mp4".
            activity.startActivity(new Intent(activity, ExibeVideoActivity.class)
                    .putExtra("url", ServerConfig.baseUrl + "/cantospassaros/videos/" + video.fileName)
                    .putExtra("inverter", video.inverter)
                    .putExtra("nome_arquivo", video.fileName));
        });
    }

    @Override
    public int getItemCount() {
        // Counts whatever the shared list holds at the moment of the call.
        return videos.size();
    }
}
