package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeManager {
    /**
     * The app draws its own light colours, so the night mode is fixed to light.
     */
    public static void applyDefault() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
