/*
 * Routes ViewPager2 page events by kind: kind 0 updates the pager's own state, kind 1 moves focus
 * when a page is selected, and kind 2 fans each event out to a list of PageCallback objects in
 * list order. The no-argument constructor builds the kind 2 list with initial capacity 3, while
 * the two-argument constructor takes a pager and any kind. During fan-out a
 * ConcurrentModificationException is rethrown as IllegalStateException, so callbacks may not add
 * or remove callbacks while being dispatched to.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Page change callback that either drives a ViewPager2 (kind 0 and 1)
 * or forwards every event to a list of callbacks (kind 2).
 */
public final class PageChangeDispatcher extends PageCallback {
    /**
     * A ViewPager2 for kinds 0 and 1 or an ArrayList of PageCallback for kind 2; the constructor
     * used decides which.
     */
    public final Object delegate;
    /**
     * In onPageSelected every kind other than 0 and 1 takes the list fan-out path, so such a kind
     * needs an ArrayList delegate.
     */
    public final int kind;

    public PageChangeDispatcher() {
        kind = 2;
        delegate = new ArrayList(3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 0:
                // Kind 0 reacts only when the scroll state becomes 0, which ViewPager2 defines as
                // idle, and then calls c() on the pager.
                if (state == 0) {
                    ((ViewPager2) delegate).c();
                }
                return;
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) this.delegate;
                    // The size is read once before the loop, so the loop visits exactly that many
                    // entries.
                    int size = arrayList.size();
                    int i = 0;
                    while (i < size) {
                        ((PageCallback) arrayList.get(i)).onPageScrollStateChanged(state);
                        i = i + 1;
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int i, float f3, int i2) {
        // Scroll offsets reach only the kind 2 list; kinds 0 and 1 ignore them.
        switch (this.kind) {
            case 2:
                try {
                    ArrayList arrayList = (ArrayList) this.delegate;
                    int n = arrayList.size();
                    int i3 = 0;
                    while (i3 < n) {
                        ((PageCallback) arrayList.get(i3)).onPageScrolled(i, f3, i2);
                        i3++;
                    }
                    return;
                } catch (ConcurrentModificationException e3) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e3);
                }
            default:
                return;
        }
    }

    public PageChangeDispatcher(ViewPager2 viewPager2, int i) {
        this.kind = i;
        this.delegate = viewPager2;
    }

    @Override
    public final void onPageSelected(int i) {
        int i3 = this.kind;
        Object obj = this.delegate;
        switch (i3) {
            case 0: {
                ViewPager2 view = (ViewPager2) obj;
                // Kind 0 stores the new position in t and calls J.L() only when the position
                // changed, so reselecting the current page does nothing.
                if (view.t != i) {
                    view.t = i;
                    view.J.L();
                }
                return;
            }
            case 1: {
                ViewPager2 pager = (ViewPager2) obj;
                // Kind 1 clears focus, and if the pager still holds focus afterwards, passes 2 to
                // z.requestFocus.
                pager.clearFocus();
                if (pager.hasFocus()) {
                    pager.z.requestFocus(2);
                }
                return;
            }
            default:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int n = arrayList.size();
                    int i4 = 0;
                    while (i4 < n) {
                        ((PageCallback) arrayList.get(i4)).onPageSelected(i);
                        i4++;
                    }
                    return;
                } catch (ConcurrentModificationException e5) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e5);
                }
        }
    }
}
