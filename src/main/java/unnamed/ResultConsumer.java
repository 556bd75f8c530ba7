/*
 * Listener event that notifies a PlayerListener: mode 0 calls onLoadingChanged and every other
 * mode calls onStateChanged, with no arguments passed.
 */
package unnamed;

public final class ResultConsumer implements ListenerEvent {
    public final int mode;
    public final PlaybackState target;

    public ResultConsumer(PlaybackState target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackState target = this.target;
        // The object given to accept must be a PlayerListener, or this cast throws
        // ClassCastException.
        PlayerListener listener = (PlayerListener) obj;
        switch (this.mode) {
            case 0: {
                int i = PlayerImpl.componentId;
                boolean loading = target.isLoading;
                listener.onLoadingChanged();
                return;
            }
            default: {
                int i2 = PlayerImpl.componentId;
                listener.onStateChanged();
                return;
            }
        }
    }
}
