/*
 * Shows a credits page in a WebView, fetched from the app's server, and logs an analytics event
 * for each visit.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.ServerConfig;
import unnamed.CreditosWebViewClient;
import unnamed.HostActivity;
import unnamed.CrashReporter;

public class CreditosActivity extends HostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditos);
        WebView webView = findViewById( R.id.webView );
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every opening fetch the page again rather than show a stored copy.
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        // The client gets index 0 and this activity, and is set before loadUrl so that it handles
        // the first navigation.
        webView.setWebViewClient( new CreditosWebViewClient(0, this));
        try {
            // loadUrl only starts an asynchronous load, so this catch covers exceptions thrown
            // while building the URL or starting the load; in that case the copy bundled in the
            // app's assets is shown. Page errors come later through the WebViewClient.
            webView.loadUrl(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/creditos/creditos.html");
        } catch (Throwable er) {
            webView.loadUrl("file:///android_asset/creditos.html");
        }
        Bundle bundle = new Bundle();
        try {
            // Event logging is best effort: a failure goes to the crash reporter and the screen
            // stays open.
            FirebaseAnalytics.getInstance(this).logEvent("acessou_copyright", bundle);
        } catch (Throwable er) {
            CrashReporter.getInstance().recordError(er);
        }
    }
}
