/*
 * Builds the screen of international birds and fills it each time the fragment starts.
 * onCreateView inflates the layout and checks, one after another, that every required child view
 * exists. Only when all of them are found does it adopt that tree as rootView and contentLayout,
 * run the base setup and log an analytics event. Otherwise it logs the first missing id and
 * returns null. onStart then needs rootView and recyclerView from that step: it shows the error
 * text when offline, binds the shared BirdRegistry.internationalBirds list in a two-column grid
 * when it is loaded, or starts a load when it is null.
 */
package com.galteno.cantosdepassarosdobrasil.ui.internacional;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galteno.cantosdepassarosdobrasil.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.BirdListAdapter;
import unnamed.BirdRegistry;
import unnamed.CrashReporter;
import unnamed.ErrorLogger;
import unnamed.HostActivity;
import unnamed.LayoutRunnable;
import unnamed.OfflineChecker;
import unnamed.SortComparator;
import unnamed.ViewFinder;

public class OnlineInternacionalFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = layoutInflater.inflate(R.layout.fragment_internacional_online, viewGroup, false);
        View inflate = layoutInflater.inflate(R.layout.fragment_internacional_online, viewGroup, false);
        // uid is set to each id just before that id is looked up, so when a lookup returns null
        // the message at the end names that id.
        int uid = R.id.adFrameLayout;
        FrameLayout frameLayout = ViewFinder.findView(inflate, R.id.adFrameLayout);
        if (frameLayout != null) {
            uid = R.id.backReciclers;
            ImageView imageView = ViewFinder.findView(inflate, R.id.backReciclers);
            if (imageView != null) {
                uid = R.id.homeLinearLayout;
                LinearLayoutCompat linearLayoutCompat = ViewFinder.findView(inflate, R.id.homeLinearLayout);
                if (linearLayoutCompat != null) {
                    uid = R.id.layoutPlayControlsAndAds;
                    LinearLayoutCompat layoutPlayControlsAndAds = ViewFinder.findView(inflate, R.id.layoutPlayControlsAndAds);
                    if (layoutPlayControlsAndAds != null) {
                        uid = R.id.linearAds;
                        LinearLayoutCompat linearLayoutCompat2 = ViewFinder.findView(inflate, R.id.linearAds);
                        if (linearLayoutCompat2 != null) {
                            uid = R.id.recycler_online_internacional;
                            RecyclerView recyclerView = ViewFinder.findView(inflate, R.id.recycler_online_internacional);
                            if (recyclerView != null) {
                                uid = R.id.textViewNaoFoiPossivelCarregar;
                                android.view.View textView = ViewFinder.findView(inflate, R.id.textViewNaoFoiPossivelCarregar);
                                if (textView != null) {
                                    // The layout's root must be a ConstraintLayout, or this cast
                                    // throws.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    // Replaces the tree inflated at the top with the one whose
                                    // views were just checked, so later lookups in onStart search
                                    // this tree.
                                    this.rootView = constraintLayout;
                                    this.contentLayout = constraintLayout;
                                    // Runs only after rootView and contentLayout both point at the
                                    // checked tree.
                                    setupViews();
                                    AppConfig.init(this.getHostActivity());
                                    OfflineChecker.check(this.getHostActivity());
                                    // Fetches by id the same recycler that was checked above and
                                    // keeps it in the inherited field that onStart uses.
                                    this.recyclerView = this.contentLayout.findViewById(R.id.recycler_online_internacional);
                                    android.view.View view0 = this.rootView;
                                    HostActivity hostActivity = this.getHostActivity();
                                    android.os.Bundle bundle2 = new android.os.Bundle();
                                    // Any Throwable from analytics is passed to CrashReporter and
                                    // swallowed, so a logging failure cannot stop the view from
                                    // being returned.
                                    try {
                                        FirebaseAnalytics.getInstance(hostActivity).logEvent("acessou_internacional", bundle2);
                                    } catch (Throwable e) {
                                        CrashReporter.getInstance().recordException(e);
                                    }
                                    return view0;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if only homeLinearLayout is absent,
        // uid still holds R.id.homeLinearLayout and the message names it; no view is returned.
        ErrorLogger.logError("Missing required view with ID: " + inflate.getResources().getResourceName(uid));
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // When offline it only shows the error text and returns, so the layout manager and adapter
        // are left as they were.
        if (!AppUtils.isNetworkAvailable(this.getContext())) {
            TextView textView = this.rootView.findViewById(R.id.textViewNaoFoiPossivelCarregar);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        // Two columns, laid out top to bottom.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The list is a static shared in BirdRegistry; null means it has not been loaded yet.
        ArrayList birds = BirdRegistry.internationalBirds;
        if (birds != null) {
            // An empty list still shows the error text but falls through, so an empty adapter is
            // bound. A filled one hides the text an earlier start may have shown.
            View textView = this.rootView.findViewById(R.id.textViewNaoFoiPossivelCarregar);
            textView.setVisibility(birds.isEmpty() ? View.VISIBLE : View.GONE);
            // Sorts the shared list in place and then reverses it, so it ends in descending order
            // of what the comparator compares; for example, ascending [a, b, c] becomes [c, b, a].
            // Every start sorts the same list again.
            Collections.sort(birds, new SortComparator(5));
            Collections.reverse(birds);
            BirdListAdapter customListAdapter = new BirdListAdapter(birds, this.getHostActivity(), this, this.recyclerView);
            this.recyclerView.setAdapter(customListAdapter);
            // Posted so it runs after the recycler's current layout pass, with the grid manager
            // and the span count of 2.
            this.recyclerView.post(new LayoutRunnable(staggeredGridLayoutManager, 2));
        } else {
            // This start binds nothing. The recycler stays empty until onStart runs again and
            // finds the list set.
            new BirdRegistry(this.getHostActivity()).loadBirds();
            AppUtils.showSnackbar(this.getHostActivity(), "Recarregando lista...");
        }
    }
}
