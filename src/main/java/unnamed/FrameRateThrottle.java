/*
 * Limits how often a callback is posted for new SurfaceTexture frames. A frame passes only if it
 * is the first one, or if its timestamp is at least intervalNanos from the last frame that passed.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import java.util.concurrent.TimeUnit;

public final class FrameRateThrottle {

    public boolean firstFrame;

    public long lastTimestamp;

    public final long intervalNanos;

    public FrameRateThrottle()
    {
        // The interval is read in milliseconds from a config value and converted to nanoseconds to
        // match SurfaceTexture timestamps.
        this.intervalNanos = TimeUnit.MILLISECONDS.toNanos((Long) sl3.e.c.a(kl3.N));
        this.firstFrame = true;
    }

    public final void postIfDue(SurfaceTexture surfaceTexture, final yz3 callback) {
        if (callback == null) {
            return;
        }
        long timestamp = surfaceTexture.getTimestamp();
        // Math.abs lets a large backward jump also pass. E.g. with a 33 ms interval, frames at 0,
        // 10 and 40 ms post only at 0 and 40.
        if (!this.firstFrame && Math.abs(timestamp - this.lastTimestamp) < this.intervalNanos) {
            return;
        }
        this.firstFrame = false;
        this.lastTimestamp = timestamp;
        p56.l.post(new wz3(callback, 3));
    }

}
