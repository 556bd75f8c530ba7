package unnamed;

import android.view.View;

public final class ViewUtils {
    /** Redraws a cell once its content is bound. */
    public static void refreshView(View view) {
        view.invalidate();
    }
}
