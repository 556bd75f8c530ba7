package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the full-screen activities (splash, menu, dialogs).
 */
public class BaseActivity extends HostActivity {
    /** The ad SDK is started once for the whole app (MyOpenApplication): nothing more per screen. */
    public void setupAds() {
    }

    /** The toolbar's back arrow closes the screen. */
    public void setupNavigation(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(view -> finish());
    }
}
