/*
 * Opens the player for the tapped bird of an online grid. First it saves the grid's first visible
 * position in a static field, so the list can later be scrolled back there. The list type is
 * decided by whether the adapter has a secondary host: if it does, that host navigates; otherwise
 * the primary host does.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * A tap on an online list row's image: keeps the list's position and opens the bird's player (the
 * international player for the international list).
 */
public final class ImageClickListener implements View.OnClickListener {
    public final BirdListAdapter adapter;
    public final OnlineViewHolder holder;
    public final View view;
    public final int kind;

    public ImageClickListener(BirdListAdapter adapter, OnlineViewHolder holder, View view, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        // Read at tap time rather than bind time, so the position follows rows inserted or removed
        // since binding.
        int position = holder.getAdapterPosition();
        // Passing null makes the staggered grid allocate an array with one entry per span. Only
        // span 0's first visible item is kept, and the cast needs the list to use a
        // StaggeredGridLayoutManager.
        int[] first = ((StaggeredGridLayoutManager) adapter.recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
        boolean international = adapter.secondaryHost != null;
        if (international) {
            BirdListAdapter.selectedPosition = first[0];
        } else {
            BirdListAdapter.lastPosition = first[0];
        }
        Bundle bundle = new Bundle();
        // The bird reaches the player as a Serializable under the key "passaro". The cast needs
        // the item at this position to be a Bird.
        bundle.putSerializable("passaro", (Bird) adapter.items.get(position));
        Fragment fragment = (Fragment) (international ? adapter.secondaryHost : adapter.primaryHost);
        NavHostFragment.findNavController(fragment).navigate(international ? R.id.nav_play_internacional : R.id.nav_play_online, bundle);
    }
}
