package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Before API 29 the bars keep their colours: only the layout goes edge to edge.
 */
public final class EdgeToEdgeLegacy implements EdgeToEdgeController {
    @Override
    public void apply(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean isDark, boolean isDarkNavigationBar) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}
