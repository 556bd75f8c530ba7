package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the full-screen activities (splash, menu, dialogs).
 */
public class BaseActivity extends HostActivity {
    /** The window keeps the theme's settings. */
    public void setupWindow() {
    }

    /** The ad SDK is a stand-in: there is nothing to set up. */
    public void setupAds() {
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The toolbar's up arrow closes the screen. */
    public void setupNavigation(Toolbar toolbar) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
