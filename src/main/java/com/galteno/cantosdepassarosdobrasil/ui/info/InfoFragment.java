/*
 * Shows an HTML description, passed in the fragment arguments under descricao, inside a WebView.
 * onCreate sets a fade enter transition. onCreateView keeps the screen on, inflates the info
 * layout and checks that the WebView exists. It then reads the argument, turns off caching, sets
 * utf-8 as the default encoding and a ConfiguredWebViewClient, and loads the text.
 */
package com.galteno.cantosdepassarosdobrasil.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.BaseListFragment;
import unnamed.ConfiguredWebViewClient;
import unnamed.ErrorLogger;
import unnamed.SlideTransition;
import unnamed.ViewFinder;

public class InfoFragment extends BaseListFragment {

    public ConstraintLayout rootLayout;
    public String descricao;
    public ViewGroup container;




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireContext();
        SlideTransition transitionInflater = new SlideTransition(context);
        setEnterTransition(transitionInflater.inflate(com.galteno.cantosdepassarosdobrasil.R.transition.fade));


    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.container = container;


        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View view = inflater.inflate(com.galteno.cantosdepassarosdobrasil.R.layout.fragment_info, container, false);
        WebView webView = ViewFinder.findChildViewById(view, com.galteno.cantosdepassarosdobrasil.R.id.webView);
        // A missing WebView is reported by its resource name and null is returned, so the fragment
        // shows no view.
        if (webView == null) {

            int missingId = com.galteno.cantosdepassarosdobrasil.R.id.webView;

            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));

            ErrorLogger.report(message);
            return null;
        }
        this.rootLayout = (ConstraintLayout) view;


        Bundle bundle = this.getArguments();
        // Without arguments, descricao keeps its earlier value, which is null on a new instance,
        // and nothing is loaded below.
        if (bundle != null) {
            this.descricao = bundle.getString("descricao");
        }



        // This lookup finds the same WebView already checked above, so it is not null here.
        WebView webView2 = rootLayout.findViewById(com.galteno.cantosdepassarosdobrasil.R.id.webView);


        // LOAD_NO_CACHE makes the WebView skip its cache for anything it loads.
        webView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView2.getSettings().setDefaultTextEncodingName("utf-8");


        webView2.setWebViewClient(new ConfiguredWebViewClient(1));

        try {

            String dados = descricao;
            if (dados != null) {
                // The content comes from the string itself, so there is no base URL to resolve
                // relative links against. It is taken as it is: "#" and "%" are plain text.
                webView2.loadDataWithBaseURL(null, dados, "text/html", "utf-8", null);
            }


        } catch (Throwable e) {
            // Load errors are printed and the layout is still returned.
            e.printStackTrace();
        }


        return rootLayout;
    }


    @Override
    public final void onPause() {
        super.onPause();

    }



}
