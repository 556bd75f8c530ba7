/*
 * Builds the home screen of a bird-song app: a grid of birds, menu cards, and shortcuts to search,
 * messages, a game and a featured video. onCreateView inflates the layout, checks that every
 * required view exists, refreshes the shared search suggestions and wires click listeners, which
 * go to MenuClickListener, HomeClickListener and VideoClickListener. onStart fills the grid and
 * picks an ad. onResume acts on one pending request left in CurrentBirdHolder. The static fields
 * are shared by every instance of the fragment in the process: onCreateView sets rootView and
 * hostActivity, and onStart reads them.
 */
package com.galteno.cantosdepassarosdobrasil.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ads.openapp.MyOpenApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import unnamed.SlideTransition;
import unnamed.AppConfig;
import unnamed.SongAdapter;
import unnamed.BirdCatalog;
import unnamed.CurrentBirdHolder;
import unnamed.PermissionChecker;
import unnamed.AppOpenAdManager;
import unnamed.LayoutRunnable;
import unnamed.ViewFinder;
import unnamed.BaseListFragment;
import unnamed.HostActivity;
import unnamed.AdManager;
import unnamed.ErrorLogger;
import unnamed.OfflineChecker;
import unnamed.PriorityComparator;
import unnamed.HomePresenter;
import unnamed.ScheduledMessageStore;
import unnamed.BirdRegistry;
import unnamed.AppOpenLoader;
import unnamed.BirdRepository;
import unnamed.SearchHelper;
import unnamed.Bird;
import unnamed.VideoClickListener;
import unnamed.MenuClickListener;
import unnamed.HomeViewHolder;
import unnamed.AppOpenCallback;
import unnamed.HomeClickListener;
import unnamed.CrashReporter;

/**
 * Several static fields outlive any one fragment instance. They are replaced each time a view is
 * created, so they always refer to the most recently created home screen.
 */
public class HomeFragment extends BaseListFragment {

    /**
     * Read in onStart as one of two conditions for starting the presenter. Cleared in onPause and
     * onStop.
     */
    public static boolean isResumed;
    /**
     * Process-wide flag. It makes onStart load the app-open ad only once; every later onStart
     * loads a banner instead.
     */
    public static boolean adRequested;
    @SuppressLint("StaticFieldLeak")
    public static ConstraintLayout rootView;
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout adFrameLayout;
    @SuppressLint("StaticFieldLeak")
    public static SearchHelper searchHelper;
    @SuppressLint("StaticFieldLeak")
    public static HostActivity hostActivity;
    public HomePresenter presenter;
    public RecyclerView recyclerView;
    public ViewGroup container;
    public CardView randomCardView;
    public ImageView videoImage;
    public TextView videoText;
    public LinearLayoutCompat videoLayout;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContextSafe();
        // The transition comes from the fade resource, inflated with the fragment's context.
        applyEnterTransition(new SlideTransition(context).inflateTransition(R.transition.fade));
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    @SuppressWarnings("SpellCheckingInspection")
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                final ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getHostActivity();
        this.container = container;
        // Keeps the screen on while this window is shown. Any failure, such as a null window, is
        // ignored so the view is still built.
        try{Objects.requireNonNull(getHostActivity().getWindow()).addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}catch(Throwable ignore){}
        if(searchHelper == null)searchHelper = new SearchHelper(hostActivity);
        SearchHelper helper = searchHelper;
        HashMap birdMap = BirdRegistry.birdMap;
        // A null or empty map leaves the previous suggestions and adapter unchanged.
        if (birdMap != null && !birdMap.isEmpty()) {
            // Suggestions are the map's keys, in the map's iteration order.
            helper.suggestions = (String[]) birdMap.keySet().toArray(new String[birdMap.size()]);
            ArrayAdapter suggestionAdapter = (ArrayAdapter) helper.suggestionAdapter;
            // The adapter is built only on the first non-empty map, on a list of its own; later
            // calls refill the existing one with the new suggestions (clear and addAll notify it).
            if (suggestionAdapter == null) {
                helper.suggestionAdapter = new ArrayAdapter<>(helper.activity, android.R.layout.select_dialog_item, new ArrayList<>(Arrays.asList(helper.suggestions)));
            } else {
                suggestionAdapter.clear();
                suggestionAdapter.addAll((Object[]) helper.suggestions);
            }
        }
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        final int idLayout = R.id.recycler_view_layour_recycler;
        final int idimageViewVideo = R.id.imageViewVideo;
        final int idtextViewVideo = R.id.textViewVideo;
        final int idlinearVideo = R.id.linearVideo;
        final int idAdFrameLayout = R.id.adFrameLayout;
        final int imageViewMensagem = R.id.imageViewMensagem;
        final int textViewMensagem = R.id.textViewMensagem;
        final int linearOpcoes = R.id.linearOpcoes;
        final int imgCardMenu_a = R.id.imgCardMenu_a;
        final int imgCardMenu_b = R.id.imgCardMenu_b;
        final int cardViewMenu = R.id.cardViewMenu;
        final int tableLayoutOpcoes = R.id.tableLayoutOpcoes;
        final int cardViewFavoritos = R.id.cardViewFavoritos;
        final int imagemCardFavoritos = R.id.imagemCardFavoritos;
        final int textViewCardFavoritos = R.id.textViewCardFavoritos;
        final int cardViewMaisPassaros = R.id.cardViewMaisPassaros;
        final int imageViewCardMaisPassaros = R.id.imageViewCardMaisPassaros;
        final int textViewCardMaisPassaros = R.id.textViewCardMaisPassaros;
        final int cardViewInternacionais = R.id.cardViewInternacionais;
        final int imageViewInternacionais = R.id.imageViewInternacionais;
        final int textViewCardInternacionais = R.id.textViewCardInternacionais;
        final int cardViewAleatorios = R.id.cardViewAleatorios;
        final int textViewCardAleatorio = R.id.textViewCardAleatorio;
        final int imageViewAleatorio = R.id.imageViewAleatorio;
        final int homeLinearLayout = R.id.homeLinearLayout;
        final int imageViewSearch = R.id.imageViewSearch;
        final int textViewViewSearch = R.id.textViewViewSearch;
        final int imageViewGame = R.id.imageViewGame;
        final int textViewGame = R.id.textViewGame;

        // Each check logs the resource name of the first missing view and returns null. That stops
        // before any cast or findViewById below could fail on a missing view.
        if ((FrameLayout) ViewFinder.find(root, idAdFrameLayout) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(idAdFrameLayout)); return null; }
        if ((CardView) ViewFinder.find(root, cardViewAleatorios) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(cardViewAleatorios)); return null; }
        if ((CardView) ViewFinder.find(root, cardViewFavoritos) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(cardViewFavoritos)); return null; }
        if ((CardView) ViewFinder.find(root, cardViewInternacionais) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(cardViewInternacionais)); return null; }
        if ((CardView) ViewFinder.find(root, cardViewMaisPassaros) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(cardViewMaisPassaros)); return null; }
        if ((CardView) ViewFinder.find(root, cardViewMenu) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(cardViewMenu)); return null; }
        if ((LinearLayoutCompat) ViewFinder.find(root, homeLinearLayout) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(homeLinearLayout)); return null; }
        if ((ImageView) ViewFinder.find(root, imageViewAleatorio) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imageViewAleatorio)); return null; }
        if ((ImageView) ViewFinder.find(root, imageViewCardMaisPassaros) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imageViewCardMaisPassaros)); return null; }
        if ((ImageView) ViewFinder.find(root, imageViewGame) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imageViewGame)); return null; }
        if ((ImageView) ViewFinder.find(root, imageViewInternacionais) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imageViewInternacionais)); return null; }
        if ((ImageView) ViewFinder.find(root, imageViewMensagem) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imageViewMensagem)); return null; }
        if ((ImageView) ViewFinder.find(root, imageViewSearch) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imageViewSearch)); return null; }
        if ((ImageView) ViewFinder.find(root, idimageViewVideo) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(idimageViewVideo)); return null; }
        if ((ImageView) ViewFinder.find(root, imagemCardFavoritos) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imagemCardFavoritos)); return null; }
        if ((ImageView) ViewFinder.find(root, imgCardMenu_a) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imgCardMenu_a)); return null; }
        if ((ImageView) ViewFinder.find(root, imgCardMenu_b) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(imgCardMenu_b)); return null; }
        if ((LinearLayoutCompat) ViewFinder.find(root, linearOpcoes) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(linearOpcoes)); return null; }
        if ((LinearLayoutCompat) ViewFinder.find(root, idlinearVideo) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(idlinearVideo)); return null; }
        if ((RecyclerView) ViewFinder.find(root, idLayout) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(idLayout)); return null; }
        if ((TableLayout) ViewFinder.find(root, tableLayoutOpcoes) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(tableLayoutOpcoes)); return null; }
        if ((TextView) ViewFinder.find(root, textViewCardAleatorio) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(textViewCardAleatorio)); return null; }
        if ((TextView) ViewFinder.find(root, textViewCardFavoritos) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(textViewCardFavoritos)); return null; }
        if ((TextView) ViewFinder.find(root, textViewCardInternacionais) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(textViewCardInternacionais)); return null; }
        if ((TextView) ViewFinder.find(root, textViewCardMaisPassaros) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(textViewCardMaisPassaros)); return null; }
        if ((TextView) ViewFinder.find(root, textViewGame) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(textViewGame)); return null; }
        if ((TextView) ViewFinder.find(root, textViewMensagem) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(textViewMensagem)); return null; }
        if ((TextView) ViewFinder.find(root, idtextViewVideo) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(idtextViewVideo)); return null; }
        if ((TextView) ViewFinder.find(root, textViewViewSearch) == null) {
            ErrorLogger.logError("Missing required view with ID: " + root.getResources().getResourceName(textViewViewSearch)); return null; }

        // Cast is safe only because the root of fragment_home is a ConstraintLayout; the static is
        // overwritten on every view creation.
        rootView = (ConstraintLayout) root;
        recyclerView = rootView.findViewById(idLayout);

        videoImage = rootView.findViewById(idimageViewVideo);
        videoText = rootView.findViewById(idtextViewVideo);
        videoLayout = rootView.findViewById(idlinearVideo);

        // With no video URL the video row keeps its layout visibility and gets no listeners.
        String url = AppConfig.videoUrl;
        if (url != null) {
            // Takes the text after the last slash. For "a/b/xyz" the id is "xyz"; with no slash
            // lastIndexOf gives -1, so the whole string is used.
            final String idVideoFromUrl = url.substring(url.lastIndexOf("/") + 1);
            videoLayout.setVisibility(View.VISIBLE);
            // Image and text share the video id; the trailing 0 and 1 only tell the two listeners
            // apart.
            videoImage.setOnClickListener(new VideoClickListener(this, idVideoFromUrl, 0));
            videoText.setOnClickListener(new VideoClickListener(this, idVideoFromUrl, 1));
            // Picks the dotted icon when BirdCatalog.isVideoNew returns true for this id. Errors
            // are reported and the default image stays.
            try{videoImage.setImageDrawable(BirdCatalog.isVideoNew(getFragmentContext(),idVideoFromUrl)
                    ? ContextCompat.getDrawable(getFragmentContext(), R.mipmap.videoplaymono_105945_doted)
                    : ContextCompat.getDrawable(getFragmentContext(), R.mipmap.videoplaymono_105945));}catch(Throwable ignore){CrashReporter.getInstance().report(ignore);}
        }
        adFrameLayout = rootView.findViewById(idAdFrameLayout);
        AppConfig.init(getHostActivity());
        OfflineChecker.check(getHostActivity());

        // The holder gives HomeClickListener access to this fragment and the six shortcut views it
        // needs.
        HomeViewHolder holder = new HomeViewHolder(this);
        holder.root = rootView;
        holder.messageImage = (ImageView) rootView.findViewById(imageViewMensagem);
        holder.messageText = (TextView) ((View) holder.root).findViewById(textViewMensagem);
        holder.gameImage = (ImageView) ((View) holder.root).findViewById(imageViewGame);
        holder.gameText = (TextView) ((View) holder.root).findViewById(textViewGame);
        holder.searchImage = (ImageView) ((View) holder.root).findViewById(imageViewSearch);
        holder.searchText = (TextView) ((View) holder.root).findViewById(textViewViewSearch);

        ((ImageView) holder.searchImage).setOnClickListener(new HomeClickListener(holder, 0));
        ((TextView) holder.searchText).setOnClickListener(new HomeClickListener(holder, 1));
        ((TextView) holder.messageText).setOnClickListener(new HomeClickListener(holder, 2));
        ((ImageView) holder.messageImage).setOnClickListener(new HomeClickListener(holder, 3));
        ((ImageView) holder.gameImage).setOnClickListener(new HomeClickListener(holder, 4));
        ((TextView) holder.gameText).setOnClickListener(new HomeClickListener(holder, 5));

        HostActivity activity = getHostActivity();
        // Opens a readable database only for this one check; both handles are closed in the
        // finally block below.
        SQLiteDatabase db = new ScheduledMessageStore(activity).dbHelper.getReadableDatabase();
        // Selects messages whose LIDA column is 'N'. moveToFirst returns true when at least one
        // such row exists.
        Cursor cursor = db.rawQuery("SELECT * FROM TABLE_MENSAGEM_SCHEDULED_LOCAL WHERE LIDA = 'N'", null);
        boolean hasMessage = false;
        try {
            hasMessage = cursor.moveToFirst();
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }finally {
            // Each close has its own try, so a failure closing the database still lets the cursor
            // be closed.
            try{db.close();}catch (Throwable ignore){CrashReporter.getInstance().report(ignore);}
            try{if(cursor != null && !cursor.isClosed()) cursor.close();}catch (Throwable ignore){CrashReporter.getInstance().report(ignore);}
        }
        // Any matching row switches the message icon to the dotted alarm variant.
        if(hasMessage)
            ((ImageView) holder.messageImage).setImageResource(R.mipmap.notification_alarm_doted);

        // Each card's card view, image and text share one menu index, so a tap anywhere on a card
        // does the same thing. Indices run from 0 for the menu card to 4 for the random card.
        setClickListener((CardView) rootView.findViewById(R.id.cardViewMenu),0);
        setClickListener((ImageView) rootView.findViewById(R.id.imgCardMenu_a),0);
        setClickListener((ImageView) rootView.findViewById(R.id.imgCardMenu_b),0);
        setClickListener((CardView) rootView.findViewById(R.id.cardViewFavoritos),1);
        setClickListener((ImageView) rootView.findViewById(R.id.imagemCardFavoritos),1);
        setClickListener((TextView) rootView.findViewById(R.id.textViewCardFavoritos),1);
        setClickListener((ImageView) rootView.findViewById(R.id.imageViewCardMaisPassaros),2);
        setClickListener((TextView) rootView.findViewById(R.id.textViewCardMaisPassaros),2);
        setClickListener((CardView) rootView.findViewById(R.id.cardViewMaisPassaros),2);
        setClickListener((CardView) rootView.findViewById(R.id.cardViewInternacionais),3);
        setClickListener((ImageView) rootView.findViewById(R.id.imageViewInternacionais),3);
        setClickListener((TextView) rootView.findViewById(R.id.textViewCardInternacionais),3);
        // Kept in a field, unlike the other cards, so it can be reached outside this method.
        randomCardView = rootView.findViewById(R.id.cardViewAleatorios);
        setClickListener(randomCardView,4);
        setClickListener((TextView) rootView.findViewById(R.id.textViewCardAleatorio),4);
        setClickListener((ImageView) rootView.findViewById(R.id.imageViewAleatorio),4);

        try {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the request entirely.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                HostActivity permissionActivity = getHostActivity();
                String[] permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
                ArrayList<String> missing = new ArrayList<>();
                String permission = permissions[0];
                if (PermissionChecker.checkSelfPermission(permissionActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
                if (!missing.isEmpty()) {
                    String[] toRequest = new String[missing.size()];
                    missing.toArray(toRequest);
                    // Request code 7712 is what the activity's permission-result callback receives
                    // for this request. Any failure in the block is swallowed and the view is
                    // still returned.
                    PermissionChecker.requestPermissions(permissionActivity, toRequest, 7712);
                }
            }
        } catch (Throwable ignore) {}
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try{
            if(CurrentBirdHolder.type == 2) {
                String dataContent = CurrentBirdHolder.data;
                // Empty or blank data returns early and leaves type and data as they are, so later
                // checks are skipped as well.
                if (dataContent == null || dataContent.trim().equals(""))return;
                String args = CurrentBirdHolder.data.trim();
                // Expects "name&second" and builds Bird(parts[0], parts[1]); "x&y" gives Bird("x",
                // "y"). Input without '&' throws after the holder is cleared, so the request is
                // dropped without navigating.
                String[] argsArray = args.split("&");
                // Cleared before navigating so the same request is not replayed when this fragment
                // resumes again.
                CurrentBirdHolder.type = 0;
                CurrentBirdHolder.data = null;
                Bird bird = new Bird(argsArray[0], argsArray[1]);
                Bundle bundle = new Bundle();
                bundle.putSerializable("passaro", bird);
                NavHostFragment.findNavController(this).navigate(R.id.nav_play_online, bundle);
            }

            // Type 3 is discarded here: the holder is reset without any action.
            if (CurrentBirdHolder.type == 3) {
                CurrentBirdHolder.type = 0;
                CurrentBirdHolder.data = null;
            }

            if(CurrentBirdHolder.type == 4) {
                try {
                    CurrentBirdHolder.type = 0;
                    // Data is parsed as a URI and opened with ACTION_VIEW. Data is cleared before
                    // startActivity, so a failed launch is printed and not retried.
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                    openURL.setData(Uri.parse(CurrentBirdHolder.data));
                    CurrentBirdHolder.data = null;
                    getHostActivity().startActivity(openURL);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if(CurrentBirdHolder.type == 5) {
                String dataContent = CurrentBirdHolder.data;
                // Expects three '&'-separated parts in the order url, video id, orientation. They
                // are passed under the same keys that playVideo uses, so nav_video gets the same
                // bundle shape either way.
                String args = dataContent.trim();
                String[] argsArray = args.split("&");
                CurrentBirdHolder.type = 0;
                CurrentBirdHolder.data = null;
                Bundle bundle = new Bundle();
                bundle.putSerializable("url", argsArray[0]);
                bundle.putSerializable("idVideo", argsArray[1]);
                bundle.putSerializable("videoOrientation", argsArray[2]);
                NavHostFragment.findNavController(this).navigate(R.id.nav_video, bundle);
            }
        }catch(Throwable ignore){}
    }

    @Override
    public final void onStart() {

        super.onStart();

        try {
            // The first start in the process asks the app-open loader for an ad. The callback is
            // attached to the loader's listener holder before load is called, so the result can
            // reach it. A null loader only sets the flag, so no app-open ad is tried again.
            if (!adRequested){
                adRequested = true;
                AppOpenAdManager openAdManager = MyOpenApplication.appOpenAdManager;
                AppOpenLoader loader = openAdManager.appOpenLoader;
                if (loader != null) {
                    AppOpenCallback callback = new AppOpenCallback(1, openAdManager);
                    loader.listenerHolder.callback = callback;
                    loader.load(openAdManager.loadTarget);
                }
                adRequested = true;
            }else{
                // Later starts load a banner into the ad frame of the latest root view, using the
                // static host activity. Banner failures are reported separately from the outer
                // catch.
                adFrameLayout = rootView.findViewById(R.id.adFrameLayout);
                FrameLayout layout = adFrameLayout;
                try{AdManager.loadAd(AdManager.createBannerAd("ca-app-pub-0000000000000000/0000000000", hostActivity, layout), hostActivity, "HomeFragment");}catch (Throwable e) {CrashReporter.getInstance().report(e);}
            }
        }catch (Throwable e) {CrashReporter.getInstance().report(e);}

        // Two columns, laid out vertically.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        ArrayList<Bird> birds = new ArrayList<>();
        Bird[] defaultBirds = BirdCatalog.defaultBirds;
        Collections.addAll(birds, defaultBirds);

        // false is passed through to the repository; this method only asks it for downloaded
        // birds.
        ArrayList<Bird> birdData = new BirdRepository(getHostActivity(), false).getDownloadedBirds();
        ArrayList<Bird> birdDatas = new ArrayList<>();
        // Downloaded birds come before default birds. Since List.sort is stable, that order breaks
        // ties among birds the comparator treats as equal.
        birdDatas.addAll(birdData);
        birdDatas.addAll(birds);
        // Sorting with PriorityComparator(15) and then reversing yields the comparator's
        // descending order. Tied entries also end up reversed, so default birds precede downloaded
        // ones among equals.
        birdDatas.sort(new PriorityComparator(15));
        Collections.reverse(birdDatas);

        SongAdapter adapter = new SongAdapter(birdDatas, getHostActivity(), container, this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Posted to the view's queue, so it runs after the current frame, once the adapter is
        // attached.
        recyclerView.post(new LayoutRunnable(staggeredGridLayoutManager, 1));
        // Starts only when a presenter exists and isResumed is still true.
        if (presenter != null && isResumed) presenter.start();
    }

    @Override
    public final void onStop() {

        super.onStop();
        // stop may run up to three times in one teardown (onPause, onStop, onDestroyView), so it
        // must tolerate repeated calls.
        isResumed = false;
        if (presenter != null) presenter.stop();
    }

    @Override
    public final void onPause() {
        // The flag is cleared and the presenter stopped before super.onPause.
        isResumed = false;
        if (presenter != null) presenter.stop();
        super.onPause();
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
        if (presenter != null) presenter.stop();
    }

    /**
     * Opens the video screen for the given id, with the current URL and orientation from
     * AppConfig. It uses the same keys as the type-5 branch of onResume.
     */
    public final void playVideo(String idVideo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", AppConfig.videoUrl);
        bundle.putSerializable("idVideo", idVideo);
        bundle.putSerializable("videoOrientation", AppConfig.videoOrientation);
        NavHostFragment.findNavController(this).navigate(R.id.nav_video, bundle);
    }

    /**
     * Indices 0 to 4 map to a MenuClickListener with the same index; any other value leaves the
     * view's listener unchanged.
     */
    public final void setClickListener(View view, int position) {
        switch (position) {
            case 0: view.setOnClickListener(new MenuClickListener(this, 0)); break;
            case 1: view.setOnClickListener(new MenuClickListener(this, 1)); break;
            case 2: view.setOnClickListener(new MenuClickListener(this, 2)); break;
            case 3: view.setOnClickListener(new MenuClickListener(this, 3)); break;
            case 4: view.setOnClickListener(new MenuClickListener(this, 4)); break;
        }
    }
}
