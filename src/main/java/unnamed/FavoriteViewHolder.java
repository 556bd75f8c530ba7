/*
 * Holds the views of one favourites row. The constructor only passes the item view to
 * RecyclerView, so the public view fields stay null until other code assigns them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the favourites list.
 */
public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public ImageView largeIcon;
    public ImageView smallIcon;
    public ImageView removeButton;
    public TextView titleView;
    public LinearLayout rowLayout;

    public FavoriteViewHolder(View itemView) {
        super(itemView);
    }
}
