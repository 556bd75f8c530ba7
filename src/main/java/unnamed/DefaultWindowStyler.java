package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class DefaultWindowStyler implements WindowStyler {
    @Override
    public final void apply(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean isDark, boolean isDarkNavigationBar) {
        // These getClass() calls act as null checks, so all four arguments must be non-null.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();

        WindowUtils.setFitsSystemWindows(window, false);
        // Colour 0 is fully transparent ARGB, so content shows through both bars.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);

        WindowHelper.prepare(window);

        WindowHelper.finish(window);
        ViewWrapper viewWrapper = new ViewWrapper(view);

        BarController barController;
        // API 30 and later use the window's WindowInsetsController. Older versions use the legacy
        // controller.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsBarController insetsBarController = new InsetsBarController(window.getInsetsController(), viewWrapper);
            barController = insetsBarController;
            insetsBarController.window = window;
        } else {
            barController = new LegacyBarController(window, viewWrapper);
        }

        // Light bars get dark icons, so a dark style passes false.
        barController.setLightStatusBars(!isDark);
        barController.setLightNavBars(!isDarkNavigationBar);
    }
}
