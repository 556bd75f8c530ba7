package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view by id among the direct children of a root and their descendants, as a layout
 * binding does; null when there is none.
 */
public final class ViewFinder {
    public static <T extends View> T find(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup root = (ViewGroup) rootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            T view = root.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return find(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return find(rootView, id);
    }
}
