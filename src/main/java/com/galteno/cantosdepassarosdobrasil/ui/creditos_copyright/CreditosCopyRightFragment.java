/*
 * Builds a per-bird credits screen. It reads the current bird from CurrentBirdHolder, takes its
 * name, and searches the held credit entries for one keyed by that name with a non-empty value; on
 * a match it loads the server page named after the bird. With no entries list it calls
 * OfflineChecker instead, and with no match the WebView stays blank. A layout lacking the WebView
 * leads to ErrorLogger.fail and a null view.
 */
package com.galteno.cantosdepassarosdobrasil.ui.creditos_copyright;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galteno.cantosdepassarosdobrasil.R;

import java.util.ArrayList;

import unnamed.BaseListFragment;
import unnamed.Bird;
import unnamed.BundledBird;
import unnamed.BirdBase;
import unnamed.BirdRecord;
import unnamed.ConfiguredWebViewClient;
import unnamed.CreditEntry;
import unnamed.CrashReporter;
import unnamed.CurrentBirdHolder;
import unnamed.ErrorLogger;
import unnamed.HostActivity;
import unnamed.OfflineChecker;
import unnamed.ServerConfig;
import unnamed.SlideTransition;
import unnamed.ViewFinder;

public class CreditosCopyRightFragment extends BaseListFragment {
    public ViewGroup viewGroup;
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
        this.viewGroup = container;
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final WebView webView;

        View root = inflater.inflate(R.layout.fragment_creditos_copyright, container, false);

        // This lookup only checks that the layout has the WebView; the view actually used is found
        // again after the root is cast.
        WebView view = ViewFinder.findChildViewById(root, R.id.webView);
        if (view != null) {
            main = (ConstraintLayout) root;
            webView = main.findViewById(R.id.webView);


            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new ConfiguredWebViewClient(0));
            String birdName = null;
            // The checks are independent, so the last matching type sets the name. Any other type
            // leaves birdName null.
            BirdBase base     = CurrentBirdHolder.bird;
            if (base instanceof BundledBird)     birdName = ((BundledBird) base).name;
            if (base instanceof Bird)      birdName = ((Bird) base).name;
            if (base instanceof BirdRecord) birdName = ((BirdRecord) base).name;
            try {
                HostActivity activity = this.getHostActivity();
                // The list is raw, so each element is cast to CreditEntry. Any other element type
                // throws ClassCastException, which is caught below and reported.
                ArrayList rows = CurrentBirdHolder.creditEntries;

                if (rows != null) {
                    int i = 0;
                    int size = rows.size();

                    // Load the credits page of the first entry for this bird that has a value
                    while (i < size) {
                        Object itemsObject = rows.get(i);

                        i = i + 1;

                        CreditEntry item = (CreditEntry) itemsObject;

                        // For example, if birdName is "X" and the rows are ("X","") and ("X","a"),
                        // the first row is skipped for its empty value and the second loads
                        // baseUrl plus ".../creditos/X.html". A null birdName matches nothing. A
                        // row with a null key throws NullPointerException, which ends the search.
                        if (item.key.equals(birdName) && (item.value != null) && !(item.value.isEmpty())) {
                            webView.loadUrl(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/creditos/" + birdName + ".html");
                            break;
                        }
                    }
                } else {
                    OfflineChecker.check(activity);
                }
            } catch (Throwable e) {
                // Any failure while reading the entries is reported, and the view is still
                // returned, perhaps blank.
                CrashReporter.getInstance().report(e);
            }

            return main;
        } else {
            // getResourceName supplies the full package, type and entry name of the missing id for
            // the message.
            ErrorLogger.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.webView)));
            return null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
