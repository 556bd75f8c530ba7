package unnamed;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * WebView client of the credits page: a link the user follows is logged ("clicouLinkCopyright")
 * and opens in the same WebView. The owner is the screen: 0 CreditosActivity, 1 CreditosFragment.
 */
public final class CreditosWebViewClient extends WebViewClient {
    public final int kind;
    public final Object owner;

    public CreditosWebViewClient(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Context context = kind == 1 ? ((Fragment) owner).requireContext() : (Context) owner;
        AppUtils.logLinkClick(context, request.getUrl().toString());
        return false;
    }
}
