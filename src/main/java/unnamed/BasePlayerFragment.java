package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the bird player fragments.
 */
public class BasePlayerFragment extends BaseListFragment {
    public View rootView;
    public FrameLayout adFrameLayout;
    /** Whether the sound mix was playing when the screen went to the background. */
    public boolean mixerStarted;
    public boolean wasPlaying;
    public boolean soundPaused;
    /** The screen's ads (stand-ins that load none). */
    public AdManager bannerAd;
    public AdManager bannerView;
    public AdManager adView;
    public AdManager fiveXAdManager;
    public AdManager bannerAdManager;
    public AdManager interstitialAdManager;
    public AdManager clicouAd;
    public AdManager fallbackAd;
    public AdManager fiveXAd;
    public AdManager interstitialAd;
    public AdManager adLoader;

    /** Runs before a song download starts: the online player loads its interstitial here. */
    public void loadDownloadedAd() {
    }

    public void refresh() {
    }
}
