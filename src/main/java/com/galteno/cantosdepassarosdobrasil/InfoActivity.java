/*
 * Loads an information page into a WebView, under the toolbar, navigation and ads that
 * BaseActivity sets up. The page's address is read from an intent extra when a network is
 * available; otherwise a fixed decoded address is used. A throw during setup hides the spinner and
 * loads a separate decoded fallback address.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.StringDecoder;

public class InfoActivity extends BaseActivity {
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setupNavigation(toolbar);
        setupAds();
        progressBar = findViewById(R.id.progressImageLoadingInfo);
        WebView webView = findViewById(R.id.webView);
        // Caching is turned off, so each visit downloads the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        try {
            // The spinner is hidden when the page finishes, online or on the offline page.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String loadedUrl) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
            String url;
            // The network check decides once, before loading, which address is used.
            if (!AppUtils.isNetworkAvailable(this)) {
                url = StringDecoder.decode(-256811167927680L);
            } else {
                url = getIntent().getStringExtra(StringDecoder.decode(-253426733698432L));
            }
            webView.loadUrl(url);
        } catch (Throwable ignored) {
            // The spinner is hidden directly, since the WebViewClient that would hide it may not
            // have been set when the throw happened.
            progressBar.setVisibility(View.INVISIBLE);
            webView.loadUrl(StringDecoder.decode(-253409553829248L));
        }
    }
}
