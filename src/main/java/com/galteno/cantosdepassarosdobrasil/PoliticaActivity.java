/*
 * Shows the politica page in a WebView, loaded from the app's server, with a copy bundled in the
 * assets as the fallback when the load cannot start.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.ServerConfig;
import unnamed.ConfiguredWebViewClient;
import unnamed.HostActivity;

public class PoliticaActivity extends HostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ploitica);
        WebView webView = findViewById( R.id.webView );
        WebSettings webSettings = webView.getSettings();
        // No caching, so each visit fetches the current page rather than a stored one.
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        // ConfiguredWebViewClient with index 2 is set before loading so it sees the first
        // navigation.
        webView.setWebViewClient( new ConfiguredWebViewClient(2));
        try {
            // The catch only sees exceptions thrown while starting the load; later network errors
            // reach the WebViewClient, not this block.
            webView.loadUrl(ServerConfig.baseUrl + "/cantospassaros/pgs/politica_passaros.html");
        } catch (Throwable er) {
            webView.loadUrl("file:///android_asset/politica_passaros.html");
        }
    }
}
