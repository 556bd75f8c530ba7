package unnamed;

import com.android.volley.toolbox.Volley;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

/**
 * Ties a screen's helpers to the activity or fragment they work for.
 */
public final class ActivityHelper {
    public final Object delegate;

    public ActivityHelper(Object delegate) {
        this.delegate = delegate;
    }

    /** The game's image downloads go through this queue. */
    public Object requestQueue;

    public ActivityHelper(GameFragment fragment) {
        this((Object) fragment);
        requestQueue = Volley.newRequestQueue(fragment.requireContext());
    }
}
