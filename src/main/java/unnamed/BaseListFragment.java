/*
 * Gives the app's fragments shortcuts to their HostActivity, their context in a nullable or a
 * throwing form, the application context and the enter transition.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: they live in a HostActivity.
 */
public class BaseListFragment extends Fragment {
    /**
     * Throws ClassCastException if the host is not a HostActivity; gives null while detached.
     */
    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    public Context getFragmentContext() {
        return getContext();
    }

    /**
     * Unlike getFragmentContext, throws IllegalStateException when the fragment is not attached.
     */
    public Context getContextSafe() {
        return requireContext();
    }

    public Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    public void applyEnterTransition(Object transition) {
        setEnterTransition(transition);
    }
}
