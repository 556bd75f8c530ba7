package unnamed;

import android.webkit.WebViewClient;

/**
 * Keeps the pages of the info, policy and per-bird credits screens, and the links in them, inside
 * their WebView. The kind names the screen: 0 per-bird credits, 1 info, 2 and 3 policy.
 */
public final class ConfiguredWebViewClient extends WebViewClient {
    public final int kind;

    public ConfiguredWebViewClient(int kind) {
        this.kind = kind;
    }
}
