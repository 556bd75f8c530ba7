/*
 * Builds the main online bird screen and fills it each time the fragment starts. onCreate sets a
 * slide-in enter transition. onCreateView inflates the layout and checks that each required child
 * view exists; only then does it adopt that tree, run the base setup and keep the screen on, and
 * otherwise it logs the missing id and returns null. onStart needs rootView and recyclerView from
 * that step. When offline it shows the error text; when BirdRegistry.onlineBirds is loaded it
 * binds that list in a two-column grid; when the list is null it starts a load.
 */
package com.galteno.cantosdepassarosdobrasil.ui.online;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galteno.cantosdepassarosdobrasil.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.BirdListAdapter;
import unnamed.BirdRegistry;
import unnamed.DelayedScrollRunnable;
import unnamed.ErrorLogger;
import unnamed.OfflineChecker;
import unnamed.SlideTransition;
import unnamed.SortComparator;
import unnamed.ViewFinder;

public class OnlineFragment extends BaseFragment {

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_online, container, false);

        View root = inflater.inflate(R.layout.fragment_online, container, false);
        // uid is set to each id just before that id is looked up, so a failed lookup is reported
        // by its own id.
        int uid = R.id.adFrameLayout;
        FrameLayout adFrameLayout = ViewFinder.findView(root, R.id.adFrameLayout);
        if (adFrameLayout != null) {
            uid = R.id.backReciclers;
            ImageView backReciclers = ViewFinder.findView(root, R.id.backReciclers);
            if (backReciclers != null) {
                uid = R.id.homeLinearLayout;
                LinearLayoutCompat homeLinearLayout = ViewFinder.findView(root, R.id.homeLinearLayout);
                if (homeLinearLayout != null) {
                    uid = R.id.layoutPlayControlsAndAds;
                    LinearLayoutCompat layoutPlayControlsAndAds = ViewFinder.findView(root, R.id.layoutPlayControlsAndAds);
                    if (layoutPlayControlsAndAds != null) {
                        uid = R.id.linearAds;
                        LinearLayoutCompat linearAds = ViewFinder.findView(root, R.id.linearAds);
                        if (linearAds != null) {
                            uid = R.id.recycler_online;
                            RecyclerView recycler_online = ViewFinder.findView(root, R.id.recycler_online);
                            if (recycler_online != null) {
                                uid = R.id.textViewNaoFoiPossivelCarregar;
                                TextView textViewNaoFoiPossivelCarregar = ViewFinder.findView(root, R.id.textViewNaoFoiPossivelCarregar);
                                if (textViewNaoFoiPossivelCarregar != null) {
                                    // The layout's root must be a ConstraintLayout, or this cast
                                    // throws.
                                    ConstraintLayout layout = (ConstraintLayout) root;
                                    // Replaces the tree inflated first with the checked one, so
                                    // onStart looks up views in this tree.
                                    rootView = layout;
                                    contentLayout = layout;
                                    setupViews();
                                    AppConfig.init(getHostActivity());
                                    OfflineChecker.check(getHostActivity());

                                    // The same recycler checked above, stored in the inherited
                                    // field used by onStart.
                                    this.recyclerView = contentLayout.findViewById(R.id.recycler_online);
                                    // The flag is set on the host activity's window, so it applies
                                    // to the whole activity.
                                    this.getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    return rootView;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, a missing linearAds leaves uid at
        // R.id.linearAds. No view is returned.
        ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(uid));
        return null;

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context ctx = getAppContext();
        SlideTransition slideTransition = new SlideTransition(ctx);
        // Set in onCreate, before any view exists, so the transition is in place when the fragment
        // enters.
        setEnterTransition(slideTransition.loadTransition(R.transition.slide_right));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // When offline it only shows the error text and returns, leaving the layout manager and
        // adapter unchanged.
        if (!AppUtils.isNetworkAvailable(this.getContext())) {
            TextView textView = rootView.findViewById(R.id.textViewNaoFoiPossivelCarregar);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        // The two-column vertical manager is also kept in the inherited layoutManager field.
        StaggeredGridLayoutManager manager = this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(manager);

        // A static list shared through BirdRegistry; null means it is not loaded yet.
        ArrayList onlineBirds = BirdRegistry.onlineBirds;
        if (onlineBirds != null) {
            // An empty list still shows the error text but falls through, so an empty adapter is
            // bound. A filled one hides the text an earlier start may have shown.
            View textView = rootView.findViewById(R.id.textViewNaoFoiPossivelCarregar);
            textView.setVisibility(onlineBirds.isEmpty() ? View.VISIBLE : View.GONE);
            // Sorts the shared list in place and then reverses it, so it ends in descending order
            // of what the comparator compares; for example, ascending [a, b, c] becomes [c, b, a].
            // Each start sorts the same list again.
            onlineBirds.sort(new SortComparator(4));
            Collections.reverse(onlineBirds);
            BirdListAdapter adapter = new BirdListAdapter(onlineBirds, this.getHostActivity(), this, this.recyclerView);
            recyclerView.setAdapter(adapter);
            // Posted so it runs after the current layout pass, with the value 22 and this
            // fragment.
            recyclerView.post(new DelayedScrollRunnable(22, this));
        } else {
            // This start binds nothing. The recycler stays empty until a later onStart finds the
            // list set.
            BirdRegistry registry = new BirdRegistry(this.getHostActivity());
            registry.loadBirds();
            AppUtils.showSnackbar(this.getHostActivity(), "Recarregando lista...");
        }
    }


}
