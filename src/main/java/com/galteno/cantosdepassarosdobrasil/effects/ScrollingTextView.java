/*
 * Schedules a task on a handler when the view is attached to a window and cancels it on detach, so
 * the task is only queued while the view is attached.
 */
package com.galteno.cantosdepassarosdobrasil.effects;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.g1_2;

import runnables.DispatchRunnable;

public class ScrollingTextView extends g1_2 {
    public float scrollOffset;
    public Handler scrollHandler = new Handler();
    public DispatchRunnable scrollTask = new DispatchRunnable(1, this);

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scrollHandler.post(scrollTask);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callbacks keeps a pending run from firing after the view has left its
        // window.
        scrollHandler.removeCallbacks(scrollTask);
    }
}
