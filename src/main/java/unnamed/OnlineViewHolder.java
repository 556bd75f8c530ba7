/*
 * Holds the views of one row of an online bird list. The constructor only passes the row to
 * RecyclerView, so every field stays null until it is assigned before binding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the online and international bird lists.
 */
public final class OnlineViewHolder extends RecyclerView.ViewHolder {
    public TextView starsView;
    public TextView viewsCountView;
    public LinearLayout statsLayout;
    public TextView titleView;
    public ImageView flagView;
    public ImageView largeIcon;
    public ImageView smallIcon;
    public FrameLayout iconFrame;

    public OnlineViewHolder(View itemView) {
        super(itemView);
    }
}
