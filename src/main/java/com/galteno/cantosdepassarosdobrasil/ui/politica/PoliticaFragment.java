/*
 * Shows a policy page in a WebView. On view creation it keeps the screen on, inflates the layout,
 * turns off the WebView cache and loads the page from the server base URL. If building or starting
 * that load throws, it loads a copy bundled in the app's assets instead. onCreate sets a fade
 * enter transition before the view is built.
 */
package com.galteno.cantosdepassarosdobrasil.ui.politica;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galteno.cantosdepassarosdobrasil.R;

import unnamed.BaseListFragment;
import unnamed.ConfiguredWebViewClient;
import unnamed.ServerConfig;
import unnamed.SlideTransition;

public class PoliticaFragment extends BaseListFragment {

    public ConstraintLayout rootLayout;
    public ViewGroup container;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field so other members can reach the parent; the framework may pass null here
        // when the fragment has no container.
        this.container = container;

        // The flag goes on the host activity's window, so it affects the whole activity and not
        // only this view.
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.fragment_politica, container, false);

        WebView webview = rootLayout.findViewById(R.id.webView);
        WebSettings webSettings = webview.getSettings();
        // LOAD_NO_CACHE makes the WebView skip its cache and load the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new ConfiguredWebViewClient(3));
        try {
            // loadUrl returns before the page loads, so network errors do not reach the catch;
            // only a throw while building the string or starting the load switches to the asset
            // copy.
            webview.loadUrl(ServerConfig.baseUrl + "/" + "cantospassaros" + "/pgs/" + "politica_passaros.html");
        } catch (Throwable ex) {
            webview.loadUrl("file:///android_asset/politica_passaros.html");
        }

        return rootLayout;

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transition is set in onCreate so it is in place before the fragment's view first
        // appears.
        setEnterTransition(new SlideTransition(requireContext()).inflate(R.transition.fade));
    }

}
