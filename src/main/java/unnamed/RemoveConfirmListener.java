/*
 * Holds the presenter and adapter so the dialog's yes button can pass them to
 * PlayOnlinePresenter.removeDownloadedBird. No passes a null listener, which only dismisses the
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * Asks before a downloaded song is removed; yes removes it.
 */
public final class RemoveConfirmListener {
    public final PlayOnlinePresenter presenter;
    public final SongAdapter adapter;

    public RemoveConfirmListener(PlayOnlinePresenter presenter, SongAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    /**
     * Title and message come from the caller; the button labels are fixed string resources.
     */
    public void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.sim, (dialog, which) -> PlayOnlinePresenter.removeDownloadedBird(presenter, adapter))
                .setNegativeButton(R.string.nao, null)
                .show();
    }
}
