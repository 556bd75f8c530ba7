/*
 * Builds a credits screen that fades in, keeps the display on and shows a credits HTML page in a
 * WebView. The page is fetched from the server, or from the bundled asset copy if loading throws.
 * Each time the view is built, an analytics event is logged.
 */
package com.galteno.cantosdepassarosdobrasil.ui.creditos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galteno.cantosdepassarosdobrasil.R;

import unnamed.BaseListFragment;
import unnamed.CrashReporter;
import unnamed.CreditosWebViewClient;
import unnamed.HostActivity;
import unnamed.ServerConfig;
import unnamed.SlideTransition;

public class CreditosFragment extends BaseListFragment {
    /**
     * Holds the parent passed to onCreateView, while main is the inflated root, replaced on every
     * view creation.
     */
    public ViewGroup container;

    public ConstraintLayout main;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = this.requireContext();
        this.setEnterTransition(new SlideTransition(context).
            build(R.transition.fade));
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.container = container;

        // The screen stays lit while the credits show.
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final WebView webView;
        main = (ConstraintLayout) inflater.inflate(R.layout.fragment_creditos, container, false);
        webView = main.findViewById(R.id.webView);

        // With LOAD_NO_CACHE the WebView fetches the page from the network on each load rather
        // than reusing its cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CreditosWebViewClient(1, this));
        try {
            webView.loadUrl(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/creditos/" + "creditos.html");
        } catch (Throwable throwable) {
            // Only a Throwable thrown by loadUrl itself lands here; load errors reported later go
            // to CreditosWebViewClient.
            webView.loadUrl("file:///android_asset/" + "creditos.html");
        }


        HostActivity activity = this.getHostActivity();
        Bundle bundle = new Bundle();
        try {
            // An analytics failure is reported to CrashReporter, and the view is still returned.
            FirebaseAnalytics.getInstance(activity).logEvent("acessou_copyright", bundle);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }

        return main;
    }


    @Override
    public final void onStart() {
        super.onStart();
    }
}
