/*
 * Frame listener and message target whose frame callbacks do nothing with their arguments; it
 * keeps only an integer sortId, and DEFAULT holds 1.
 */
package unnamed;

import android.media.MediaFormat;

public final class NoOpSink implements VideoFrameListener, MessageTarget {
    public final int sortId;
    public static final NoOpSink DEFAULT = new NoOpSink(1);

    private void dropBuffer(long l, long l2, TrackFormat trackFormat, MediaFormat mediaFormat) {
    }

    public NoOpSink(int n) {
        this.sortId = n;
    }

    private void releaseBuffer(long l, long l2, TrackFormat trackFormat, MediaFormat mediaFormat) {
    }

    @Override
    public void handleMessage(int n, Object object) {
        // Any message delivered here raises a NullPointerException, since throwing null does so.
        throw null;
    }

    @Override
    public final void renderFrame(long l, long n, TrackFormat trackFormat, MediaFormat mediaFormat) {
        int i = this.sortId;
    }
}
