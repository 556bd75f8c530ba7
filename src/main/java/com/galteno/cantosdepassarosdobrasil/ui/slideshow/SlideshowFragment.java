/*
 * Shows the favorites screen. When the view is created, it keeps the screen on, tells the hosting
 * MainActivity that a non-main screen is displayed, and looks up the empty-message text and the
 * favorites list. It then starts FavoritesTask with this fragment. The enter transition is set
 * earlier, in onCreate.
 */
package com.galteno.cantosdepassarosdobrasil.ui.slideshow;

import tasks.FavoritesTask;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.c1_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.j70;
import com.google.android.gms.internal.ads.x11;
import com.galteno.cantosdepassarosdobrasil.MainActivity;
import com.galteno.cantosdepassarosdobrasil.R;

import lifecycle.ViewModelResolver;

import transition.TransitionLoader;

import fragments.BaseFragment;

import setup.ScreenSetup;

import adapters.SongAdapter;

import runnables.DispatchRunnable;

import viewmodel.SlideshowViewModel;

public class SlideshowFragment extends BaseFragment {

    public SongAdapter favoritesAdapter;
    public RecyclerView favoritesRecycler;
    public ViewGroup container;
    public ConstraintLayout rootLayout;
    public TextView emptyTextView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        SlideshowViewModel slideshowViewModel = (SlideshowViewModel) new ViewModelResolver((c1_2) this).get(SlideshowViewModel.class);
        rootLayout = (ConstraintLayout) j70.a(inflater, container).a;
        this.container = container;
        // keep the screen on
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((MainActivity) getActivity()).onFragmentShown();
        ((MainActivity) getActivity()).setMainScreen(false);

        emptyTextView = (rootLayout = (ConstraintLayout) j70.a(inflater, container).a).findViewById(R.id.textViewnaoExisteFavoritos);
        favoritesRecycler = rootLayout.findViewById(R.id.recycler_favoritos);
        // Created before the runnable and the task below receive this fragment, so the adapter
        // field is already set for them.
        favoritesAdapter = new SongAdapter(getActivity(), 1);
        // runOnUiThread runs the runnable at once when called on the UI thread, and posts it
        // otherwise.
        getActivity().runOnUiThread(new DispatchRunnable(6, this));
        // Started only after the views and the adapter are assigned, since the task is handed this
        // fragment.
        new FavoritesTask(this).execute();
        x11.b(getActivity());
        ScreenSetup.prepare(getActivity());

        return rootLayout;
    }

    @Override
    public final void onStart() {
        // marks the callback as handled without calling super
        superCalled = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Set in onCreate so the slide-in transition is in place before the fragment's view
        // enters.
        setEnterTransition(new TransitionLoader(context).inflate(R.transition.slide_right));
    }
}
