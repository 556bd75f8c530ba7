/*
 * Builds the favorites screen. onCreate sets a slide-right exit transition. onCreateView inflates
 * the favorites layout, finds the empty-message text and the recycler, and attaches a
 * BirdListAdapter that starts with an empty list. It then starts a FavoritesTask handed this
 * fragment and runs the AppConfig and OfflineChecker calls on the host activity.
 */
package com.galteno.cantosdepassarosdobrasil.ui.favoritos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.BaseFragment;
import unnamed.BirdListAdapter;
import unnamed.FavoritesTask;
import unnamed.FragmentFavoritosBinding;
import unnamed.OfflineChecker;
import unnamed.SlideTransition;

public class FavoritoFragment extends BaseFragment {

    public TextView naoExisteFavoritos;
    public ViewGroup container;
    public BirdListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        SlideTransition transitionInflater = new SlideTransition(context);
        setExitTransition(transitionInflater.inflate(com.galteno.cantosdepassarosdobrasil.R.transition.slide_right));
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        FragmentFavoritosBinding favoritosBinding = FragmentFavoritosBinding.inflate(inflater, container);


        rootView = (ConstraintLayout) favoritosBinding.root;
        bindViews();


        this.container = container;

        // The layout is inflated a second time and rootView is replaced, so the views looked up
        // below and the view returned all come from this second inflation.
        favoritosBinding = FragmentFavoritosBinding.inflate(inflater, container);
        rootView = (ConstraintLayout) favoritosBinding.root;
        bindViews();


        //---------------QUANDO NÃO EXISTE FAVORITOS. ADICIONANDO A MENSAGEM "NÃO EXISTE FAVORITOS" ---------------
        naoExisteFavoritos = rootView.findViewById(com.galteno.cantosdepassarosdobrasil.R.id.textViewnaoExisteFavoritos);
        recyclerView = rootView.findViewById(com.galteno.cantosdepassarosdobrasil.R.id.recycler_favoritos);

        // The adapter gets an empty list plus the same container, host activity, fragment and
        // recycler. It exists before FavoritesTask is started, and that task is handed only this
        // fragment.
        adapter = new BirdListAdapter(new ArrayList(), getHostActivity(), container, this, recyclerView);
        // onCreateView runs on the main thread, so runOnUiThread sets the adapter at once instead
        // of posting it for later.
        getHostActivity().runOnUiThread(() -> {

            recyclerView.setAdapter(adapter);

        });
        new FavoritesTask(this).execute();

        AppConfig.init(getHostActivity());
        OfflineChecker.check(getHostActivity());


        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();

    }


}
