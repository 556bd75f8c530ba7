/*
 * Shows a web page in a WebView, under the toolbar, navigation and ads that BaseActivity sets up.
 * With a network the address comes from an intent extra; without one a fixed decoded address is
 * loaded. If anything in that setup throws, a third decoded address is loaded and the spinner is
 * hidden at once.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import unnamed.StringDecoder;

import unnamed.AppUtils;
import unnamed.BaseActivity;

public class HttpViewActivity extends BaseActivity {
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setupNavigation(toolbar);
        setupAds();
        progressBar = findViewById(R.id.progressImageLoadingInfo);
        WebView webView = findViewById(R.id.webView);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached content.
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
            // Connectivity is checked only once, here, before the first load.
            if (!AppUtils.isNetworkAvailable(this)) {
                url = StringDecoder.decode(-257189125049728L);
            } else {
                url = getIntent().getStringExtra(StringDecoder.decode(-256965786750336L));
            }
            webView.loadUrl(url);
        } catch (Throwable ignored) {
            // The spinner is hidden here too, because the throw may have come before the client
            // that hides it was installed.
            progressBar.setVisibility(View.INVISIBLE);
            webView.loadUrl(StringDecoder.decode(-256948606881152L));
        }
    }
}
