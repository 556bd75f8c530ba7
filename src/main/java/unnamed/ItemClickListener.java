package unnamed;

import android.view.View;

/**
 * Opens the player of the grid cell's bird (kind 0 the cell, kind 1 its image).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final SongViewHolder holder;
    public final int kind;

    public ItemClickListener(SongAdapter adapter, SongViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        adapter.openSongDetail((BirdBase) adapter.songs.get(holder.getAdapterPosition()));
    }
}
