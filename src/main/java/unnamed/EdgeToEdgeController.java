package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Lays the window out edge to edge under transparent system bars.
 */
public interface EdgeToEdgeController {
    void apply(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean isDark, boolean isDarkNavigationBar);
}
