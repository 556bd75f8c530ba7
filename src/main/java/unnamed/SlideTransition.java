/*
 * Wraps a context and inflates a transition resource through TransitionInflater. inflate, build,
 * create and loadTransition each delegate to inflateTransition, so all five give the same result
 * for the same resource id.
 */
package unnamed;

import android.content.Context;

import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

/**
 * Inflates a transition resource.
 */
public final class SlideTransition {
    public final Context context;

    public SlideTransition(Context context) {
        this.context = context;
    }

    public Transition inflateTransition(int resource) {
        return TransitionInflater.from(context).inflateTransition(resource);
    }

    public Transition inflate(int resource) {
        return inflateTransition(resource);
    }

    public Transition build(int resource) {
        return inflateTransition(resource);
    }

    public Transition create(int resource) {
        return inflateTransition(resource);
    }

    public Transition loadTransition(int resource) {
        return inflateTransition(resource);
    }
}
