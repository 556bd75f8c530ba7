/*
 * Runnable posted for a TouchOwner's view, and i chooses what it does. When i is 0, it only asks
 * the parent to stop intercepting touches. For any other value it cancels pending work, checks
 * that a long press may start, sends the view a synthetic cancel event and marks the long press as
 * triggered.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressRunnable implements Runnable {
    public final int i;
    public final TouchOwner owner;

    public LongPressRunnable(TouchOwner owner, int i) {
        this.i = i;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (i) {
            default:
              {
                owner.cancelPending();
                View view = owner.view;
                // This returns after cancelPending has already run when the view is disabled, is
                // long-clickable itself, or the owner refuses.
                if (!view.isEnabled() || view.isLongClickable() || !owner.canStartLongPress())
                {
                    return;
                }

                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Down time and event time are both set to now, and the coordinates are 0,0. The
                // event is recycled right after onTouchEvent to return it to the MotionEvent pool.
                long l = SystemClock.uptimeMillis();
                // action 3 is ACTION_CANCEL
                MotionEvent motionevent = MotionEvent.obtain(l, l, 3, 0f, 0f, 0);
                view.onTouchEvent(motionevent);
                motionevent.recycle();
                // The flag is set only after the cancel has been delivered.
                owner.longPressTriggered = true;
            }
              break;
            case 0:
                ViewParent viewparent = owner.view.getParent();
                // In this case the parent is null-checked before use.
                if (viewparent != null)
                {
                    viewparent.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return;
    }
}
