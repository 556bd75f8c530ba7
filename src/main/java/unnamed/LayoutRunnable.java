package unnamed;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scrolls a grid back to where the user left it: kind 1 Home's bird grid, kind 2 the
 * international list.
 */
public final class LayoutRunnable implements Runnable {
    public final StaggeredGridLayoutManager layoutManager;
    public final int kind;

    public LayoutRunnable(StaggeredGridLayoutManager layoutManager, int kind) {
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            layoutManager.scrollToPosition(SongAdapter.firstVisiblePosition);
        } else if (kind == 2) {
            layoutManager.scrollToPosition(BirdListAdapter.selectedPosition);
        }
    }
}
