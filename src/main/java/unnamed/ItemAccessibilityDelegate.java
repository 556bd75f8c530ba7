/*
 * Accessibility delegate for RecyclerView items. Each callback goes to a per-view l1 stored in the
 * weak map, or to the default behaviour when the view has none. Node info and action handling
 * first check the host's RecyclerView: while M() is true or no layout manager is attached,
 * item-specific handling is skipped. The weak keys let item views be collected without removing
 * their entries.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class ItemAccessibilityDelegate extends l1 {
    /**
     * Raw WeakHashMap keyed by view, so every lookup casts the value to l1; an entry disappears
     * once its view is no longer referenced elsewhere.
     */
    public final WeakHashMap delegates = new WeakHashMap();
    public final b12 host;

    public ItemAccessibilityDelegate(b12 host) {
        this.host = host;
    }

    @Override
    public final boolean a(View view, AccessibilityEvent accessibilityEvent) {
        l1 itemDelegate = (l1) this.delegates.get(view);
        // With no item delegate, the event goes straight to the inherited field a's
        // dispatchPopulateAccessibilityEvent instead of to super.
        return itemDelegate != null ? itemDelegate.a(view, accessibilityEvent) : a.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final p15 b(View view) {
        l1 itemDelegate = (l1) this.delegates.get(view);
        return itemDelegate != null ? itemDelegate.b(view) : super.b(view);
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        l1 itemDelegate = (l1) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.c(view, accessibilityEvent);
        } else {
            super.c(view, accessibilityEvent);
        }
    }

    @Override
    public final void d(View view, x1 nodeInfoWrapper) {
        AccessibilityNodeInfo nodeInfo = nodeInfoWrapper.a;
        b12 hostDelegate = this.host;
        RecyclerView recyclerView = hostDelegate.d;
        RecyclerView recyclerView2 = hostDelegate.d;
        // In either case only the default node info is filled in; the layout manager and the item
        // delegate are not consulted.
        if (recyclerView.M() || recyclerView2.getLayoutManager() == null) {
            this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
            return;
        }

        // The layout manager fills in item-level node info first, then the item delegate or the
        // default adds to the same wrapper.
        recyclerView2.getLayoutManager().X(view, nodeInfoWrapper);
        l1 itemDelegate = (l1) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.d(view, nodeInfoWrapper);
        } else {
            this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        }
    }

    @Override
    public final void e(View view, AccessibilityEvent accessibilityEvent) {
        l1 itemDelegate = (l1) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.e(view, accessibilityEvent);
        } else {
            super.e(view, accessibilityEvent);
        }
    }

    @Override
    public final boolean f(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        l1 itemDelegate = (l1) this.delegates.get(viewGroup);
        // Here the lookup key is the parent viewGroup, not the child view that sent the event.
        return itemDelegate != null ? itemDelegate.f(viewGroup, view, accessibilityEvent) : a.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override
    public final boolean g(View view, int i, Bundle bundle) {
        b12 hostDelegate = this.host;
        RecyclerView recyclerView = hostDelegate.d;
        RecyclerView recyclerView2 = hostDelegate.d;
        // While M() is true, every action goes to the default handler and item delegates are
        // bypassed.
        if (recyclerView.M()) {
            return super.g(view, i, bundle);
        }
        if (recyclerView2.getLayoutManager() != null) {
            l1 itemDelegate = (l1) this.delegates.get(view);
            // True as soon as the item delegate, or the default when there is none, consumes the
            // action; otherwise the method returns false.
            if (itemDelegate != null ? itemDelegate.g(view, i, bundle) : super.g(view, i, bundle)) {
                return true;
            }
            // the layout manager does not handle item actions any further
            p02 recycler = recyclerView2.getLayoutManager().b.t;
            return false;
        }
        // Without a layout manager the action falls back to default handling.
        return super.g(view, i, bundle);
    }

    @Override
    public final void h(View view, int i) {
        l1 itemDelegate = (l1) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.h(view, i);
        } else {
            super.h(view, i);
        }
    }

    @Override
    public final void i(View view, AccessibilityEvent accessibilityEvent) {
        l1 itemDelegate = (l1) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.i(view, accessibilityEvent);
        } else {
            super.i(view, accessibilityEvent);
        }
    }
}
