/*
 * Lays the window out edge to edge: content draws under transparent status and navigation bars,
 * the system's contrast scrims are off, and the bar icons follow the dark-background flags.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class EdgeToEdgeApi29 implements EdgeToEdgeController {
    @Override
    public final void apply(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean isDark, boolean isDarkNavigationBar) {
        // Each getClass call throws NullPointerException on a null argument before any window
        // setting changes.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();

        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);

        window.setStatusBarContrastEnforced(false);

        window.setNavigationBarContrastEnforced(false);
        // The compat controller uses the window's WindowInsetsController on API 30 and later, and
        // the legacy flags before.
        WindowInsetsControllerCompat barController = new WindowInsetsControllerCompat(window, view);

        // With isDark true the light-bar appearance is off, so the icons are drawn light on the
        // dark background.
        barController.setAppearanceLightStatusBars(!isDark);
        barController.setAppearanceLightNavigationBars(!isDarkNavigationBar);
    }
}
