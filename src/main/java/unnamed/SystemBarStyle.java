package unnamed;

/**
 * A system bar's scrim colours for light and dark mode, and how dark mode is detected.
 */
public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final ResourceBooleanQuery detectDarkMode;

    public SystemBarStyle(int lightScrim, int darkScrim, ResourceBooleanQuery detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }
}
