package unnamed;

import android.view.View;

/**
 * Shows a download's progress view on the UI thread before the download starts.
 */
public final class DownloadRunnable implements Runnable {
    public final DownloadTask task;
    public final int kind;

    public DownloadRunnable(DownloadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (task.progressView != null) {
            task.progressView.setVisibility(View.VISIBLE);
        }
    }
}
