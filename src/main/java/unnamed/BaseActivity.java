package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the full-screen activities (splash, menu, dialogs).
 */
public class BaseActivity extends HostActivity {
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The toolbar's up arrow closes the screen. */
    public void setupNavigation(Toolbar toolbar) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /** The screen's banner: the ad SDK is a stand-in that loads no ad, so there is none to show. */
    public void setupAds() {
    }
}
