package unnamed;

import com.galteno.cantosdepassarosdobrasil.ui.online.OnlineFragment;

/**
 * Scrolls the online list back to where the user left it.
 */
public final class DelayedScrollRunnable implements Runnable {
    public final int kind;
    public final OnlineFragment fragment;

    public DelayedScrollRunnable(int kind, OnlineFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.layoutManager.scrollToPosition(BirdListAdapter.lastPosition);
    }
}
