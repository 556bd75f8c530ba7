/*
 * Holds no logic beyond passing the item view to RecyclerView.ViewHolder. Its public view fields
 * start null and stay null until the code creating the holder assigns them.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A cell of Home's bird grid.
 */
public final class SongViewHolder extends RecyclerView.ViewHolder {
    public TextView starText;
    public TextView viewsText;
    public LinearLayout statsLayout;
    public LinearLayout itemRow;
    public ImageView largeIcon;
    public ImageView smallIcon;
    public ImageView removeButton;
    public TextView titleText;
    public FrameLayout frameLayout;

    public SongViewHolder(View itemView) {
        super(itemView);
    }
}
