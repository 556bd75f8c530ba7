/*
 * Builds the bird search screen and fills it from several sources. onCreateView inflates the
 * layout and stops, returning null, if a required view is missing. It then points the shared
 * HomeFragment search helper at this screen's input and lists up to ten rows each from the
 * PASSAROS_RECENTES and ULTIMOS_ACESSADOS tables. It also shows every bird in BirdRegistry with a
 * server image behind a shimmer placeholder. When the network is up, it fills a pager with six
 * remote images and schedules autoScrollTask, which onDestroyView cancels. Tapping a row leads to
 * openBirdDetails, which stores the tapped image locally and navigates to the online player.
 */
package com.galteno.cantosdepassarosdobrasil.ui.pesquisa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.home.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.Bird;
import unnamed.BirdRegistry;
import unnamed.BirdRepository;
import unnamed.BaseListFragment;
import unnamed.CrashReporter;
import unnamed.DatabaseHelper;
import unnamed.ErrorLogger;
import unnamed.ImageLoadListener;
import unnamed.MessageAdapter;
import unnamed.ResultClickListener;
import unnamed.PostedTask;
import unnamed.SearchHelper;
import unnamed.SearchItem;
import unnamed.SearchItemClickListener;
import unnamed.ServerConfig;
import unnamed.SlideTransition;
import unnamed.TaggedHolder;
import unnamed.ViewFinder;
import unnamed.AppUtils;

/*
 * Recursos como slides de imagens, buscas com auto complete e nomes de passaros recentes/destacados
 * */
public class PesquisaFragment extends BaseListFragment {
    /**
     * Holds the inflated root cast to ConstraintLayout; it is assigned only after every required
     * view is found, and the other view fields are looked up through it.
     */
    public ConstraintLayout rootLayout;
    public AutoCompleteTextView searchInput;
    public LinearLayout recentSearchesLayout, accessedBirdsLayout, recentBirdsLayout;
    public HorizontalScrollView accessedBirdsScroll, recentBirdsScroll, recentSearchesScroll;
    /**
     * Wraps the host activity; its value is cast to DatabaseHelper and used by both history
     * queries in onCreateView.
     */
    public TaggedHolder historyStore;
    /**
     * Bound to the main looper, so autoScrollTask always runs on the UI thread where the pager may
     * be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int currentPage = 0;
    public ViewPager2 imagesPager;
    /**
     * The same instance is posted in onCreateView and removed in onDestroyView; removeCallbacks
     * only matches this exact Runnable object.
     */
    public final PostedTask autoScrollTask = new PostedTask(19, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory needs a live Context, so this must run after the fragment is attached, which
        // holds in onCreate.
        SlideTransition slideFactory = new SlideTransition(requireContext());
        setEnterTransition(slideFactory.create(R.transition.fade));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag goes on the host activity's window, so it keeps the screen on for the whole
        // activity, not only this fragment's view.
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Infla o layout do Fragment!
        View view = inflater.inflate(R.layout.fragment_pesquisa, container, false);
        // Confere se todas as views obrigatorias existem no layout inflado
        int missingId = 0;
        // Stays null unless the chain below reaches its final branch; the checks stop at the first
        // missing id, so only that one is reported.
        ConstraintLayout layout = null;
        if ((AutoCompleteTextView) ViewFinder.findChildViewById(view, R.id.autoCompleteTextView) == null) {
            missingId = R.id.autoCompleteTextView;
        } else if ((FrameLayout) ViewFinder.findChildViewById(view, R.id.frameLayout) == null) {
            missingId = R.id.frameLayout;
        } else if ((HorizontalScrollView) ViewFinder.findChildViewById(view, R.id.horizontalViewPassarosAcessados) == null) {
            missingId = R.id.horizontalViewPassarosAcessados;
        } else if ((HorizontalScrollView) ViewFinder.findChildViewById(view, R.id.horizontalViewPassarosRecentes) == null) {
            missingId = R.id.horizontalViewPassarosRecentes;
        } else if ((HorizontalScrollView) ViewFinder.findChildViewById(view, R.id.horizontalViewPesquisasRecentes) == null) {
            missingId = R.id.horizontalViewPesquisasRecentes;
        } else if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearDoHorizAdicionadosRecentes) == null) {
            missingId = R.id.linearDoHorizAdicionadosRecentes;
        } else if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearDoHorizPesquisaRecentes) == null) {
            missingId = R.id.linearDoHorizPesquisaRecentes;
        } else if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearDoHorizUltimosAcessados) == null) {
            missingId = R.id.linearDoHorizUltimosAcessados;
        } else if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearLayoutPassarosRecentesPesquisados) == null) {
            missingId = R.id.linearLayoutPassarosRecentesPesquisados;
        } else if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearPassarosAcessados) == null) {
            missingId = R.id.linearPassarosAcessados;
        } else if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearPassarosRecentes) == null) {
            missingId = R.id.linearPassarosRecentes;
        } else if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearPesquisasRecentes) == null) {
            missingId = R.id.linearPesquisasRecentes;
        } else {
            // The root is cast before the pager check, so layout may be set while missingId is
            // still nonzero; the missingId test below still rejects that case.
            layout = (ConstraintLayout) view;
            if ((ViewPager2) ViewFinder.findChildViewById(view, R.id.viewPager2) == null) {
                missingId = R.id.viewPager2;
            }
        }
        if (missingId != 0) {
            // getResourceName turns the numeric id into its full resource name, so the log names
            // the missing view, for example one ending in "id/viewPager2".
            ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            // Returning null leaves the fragment without a view and skips all field setup, so no
            // later code here runs for that inflation.
            return null;
        }
        rootLayout = layout;
        // Created per view, so each onCreateView opens its databases through a fresh holder tied
        // to the host activity.
        historyStore = new TaggedHolder(getHostActivity());
        /* Define barra de pesquisa e layouts. Ou seja, pegue cada elemento do padding e
         * atribua uma variavel.
         */
        searchInput = rootLayout.findViewById(R.id.autoCompleteTextView);
        recentSearchesLayout = rootLayout.findViewById(R.id.linearPesquisasRecentes);
        accessedBirdsLayout = rootLayout.findViewById(R.id.linearPassarosAcessados);
        recentBirdsLayout = rootLayout.findViewById(R.id.linearPassarosRecentes);
        accessedBirdsScroll = rootLayout.findViewById(R.id.horizontalViewPassarosAcessados);
        recentBirdsScroll = rootLayout.findViewById(R.id.horizontalViewPassarosRecentes);
        recentSearchesScroll = rootLayout.findViewById(R.id.horizontalViewPesquisasRecentes);

        // Configura o componente de pesquisa!
        try {
            // The helper is a static shared with HomeFragment; reassigning its textView below
            // makes this screen's input the one it drives from now on.
            SearchHelper searchHelper = HomeFragment.searchHelper;
            // Configura o AutoCompleteTextView do searchHelper (reutilizado da HomeFragment)
            searchHelper.textView = searchInput;
            // With a threshold of 1, suggestions appear after the first typed character.
            searchInput.setThreshold(1);
            ((AutoCompleteTextView) searchHelper.textView).setOnItemClickListener(new SearchItemClickListener(2, searchHelper));
            // Any Throwable in this block is swallowed, so a failing search setup never stops the
            // rest of the screen from being built.
            searchInput.setAdapter((ArrayAdapter) HomeFragment.searchHelper.suggestionAdapter);
            ((ArrayAdapter) HomeFragment.searchHelper.suggestionAdapter).notifyDataSetChanged();
        } catch (Throwable ignored) {
        }


        // Exibe UI com pesquisas recentes!
        List<SearchItem> recentSearches = new ArrayList<>();
        SQLiteDatabase database = null;
        try {
            // Each history section opens its own readable database and closes it in its own
            // finally block, so a failure in one query does not affect the other.
            database = ((DatabaseHelper) historyStore.value).getReadableDatabase();
            // Newest rows come first because of ID DESC, and LIMIT 10 caps the row at ten images;
            // try-with-resources closes the cursor before the database.
            try (Cursor cursor = database.rawQuery("SELECT ID_PASSARO, NOME, TIPO, IMAGEM FROM PASSAROS_RECENTES ORDER BY ID DESC LIMIT 10", null)) {
                if (cursor.moveToFirst()) {
                    do {
                        SearchItem searchItem = new SearchItem();
                        searchItem.id = cursor.getString(0);
                        searchItem.name = cursor.getString(1);
                        // Coluna TIPO é lida mas não utilizada
                        cursor.getString(2);
                        // The image is kept as raw bytes here and only decoded to a bitmap when
                        // the row is drawn.
                        searchItem.image = cursor.getBlob(3);
                        recentSearches.add(searchItem);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable e) {
            // Rows read before a failure stay in the list and are still shown; if none were read,
            // the section's visibility is left untouched.
            CrashReporter.getInstance().report(e);
        } finally {
            if (database != null) {
                try {
                    database.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().report(closeError);
                }
            }
        }
        if (!recentSearches.isEmpty()) {
            recentSearchesLayout.setVisibility(View.VISIBLE);
            for (SearchItem recentSearchItem : recentSearches) {
                // Inflating with a null parent means the row root's layout_ attributes are not
                // applied when it is added below.
                LinearLayout birdRow = (LinearLayout) LayoutInflater.from(getFragmentContext()).inflate(R.layout.listview_item_row_pesquisa_recente, null);
                ImageView birdImageView = birdRow.findViewById(R.id.imageViewPassaro);
                // Atualiza imageView com novas imagens!
                Glide.with(getFragmentContext())
                        .load(AppUtils.decodeBitmap(recentSearchItem.image))
                        .transform(new CenterCrop())
                        .into(birdImageView);

                // The target row is looked up inside its scroll view on every pass; each item adds
                // one row view to it.
                LinearLayout recentSearchesRow = recentSearchesScroll.findViewById(R.id.linearDoHorizPesquisaRecentes);
                recentSearchesRow.addView(birdRow);
                // The last argument differs by section: 2 here, 1 for last-accessed birds and 0
                // for the lower list, so the listener can tell which row a tap came from.
                birdImageView.setOnClickListener(new ResultClickListener(this, recentSearchItem, birdImageView, 2));
            }
        }
        // Lista últimos 10 pássaros acessados!
        List<SearchItem> acessedBirdsItems = new ArrayList<>();
        SQLiteDatabase accessedDatabase = null;
        try {
            accessedDatabase = ((DatabaseHelper) historyStore.value).getReadableDatabase();
            try (Cursor cursor = accessedDatabase.rawQuery("SELECT ID_PASSARO, NOME, TIPO, IMAGEM FROM ULTIMOS_ACESSADOS ORDER BY ID DESC LIMIT 10", null)) {
                if (cursor.moveToFirst()) {
                    do {
                        SearchItem searchItem = new SearchItem();
                        searchItem.id = cursor.getString(0);
                        searchItem.name = cursor.getString(1);
                        // Coluna TIPO é lida mas não utilizada
                        cursor.getString(2);
                        searchItem.image = cursor.getBlob(3);
                        acessedBirdsItems.add(searchItem);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        } finally {
            if (accessedDatabase != null) {
                try {
                    accessedDatabase.close();
                } catch (Throwable closeError) {
                    CrashReporter.getInstance().report(closeError);
                }
            }
        }
        if (!acessedBirdsItems.isEmpty()) {
            accessedBirdsLayout.setVisibility(View.VISIBLE);
            for (SearchItem accessedBirdsItem : acessedBirdsItems) {
                LinearLayout birdRow = (LinearLayout) LayoutInflater.from(getFragmentContext()).inflate(R.layout.listview_item_row_pesquisa_recente, null);
                ImageView birdImageView = birdRow.findViewById(R.id.imageViewPassaro);

                Glide.with(getFragmentContext())
                        .load(AppUtils.decodeBitmap(accessedBirdsItem.image))
                        .transform(new CenterCrop())
                        .into(birdImageView);

                LinearLayout accessedLayout = accessedBirdsScroll.findViewById(R.id.linearDoHorizUltimosAcessados);
                accessedLayout.addView(birdRow);
                birdImageView.setOnClickListener(new ResultClickListener(this, accessedBirdsItem, birdImageView, 1));
            }
        }

        // Exibe pássaros recentes!
        List<SearchItem> recentBirds = new ArrayList<>();
        // The registry list is static, so this section shows whatever it holds at the moment the
        // view is created.
        ArrayList<Bird> recentBird = BirdRegistry.birds;
        if (!recentBird.isEmpty()) {
            recentBirdsLayout.setVisibility(View.VISIBLE);
            for (Bird bird : recentBird) {
                SearchItem item = new SearchItem();
                // Only id and name are copied; image stays unset because the picture comes from
                // the server instead of a stored blob.
                item.id = bird.id;
                item.name = bird.name;
                LinearLayout birdRow = (LinearLayout) LayoutInflater.from(getFragmentContext()).inflate(R.layout.listview_item_row_pesquisa_recente, null);
                ImageView birdImageView = birdRow.findViewById(R.id.imageViewPassaro);
                // Construção da URL da imagem no formato .webp!
                var imagemServidor = new StringBuilder().append(ServerConfig.baseUrl).append("/cantospassaros/cantos/baixar_v4/imagens/").append(item.id).append("_480.webp").toString();
                // Cria uma configuração para o efeito Shimmer (efeito de brilho em placeholders)
                Shimmer.ColorHighlightBuilder shimmerBuilder = new Shimmer.ColorHighlightBuilder();
                // build() comes only after all three settings.
                shimmerBuilder.setBaseColor(getFragmentContext().getColor(R.color.options_menu_color)); // Define a cor base
                shimmerBuilder.setHighlightColor(getFragmentContext().getColor(R.color.shimmer_highlight)); // Define a cor do brilho
                shimmerBuilder.setAutoStart(true); // Inicia automaticamente
                Shimmer shimmerConfig = shimmerBuilder.build();

                // Inicializa o ShimmerDrawable (placeholder animado)
                ShimmerDrawable loadingDrawable = new ShimmerDrawable();
                loadingDrawable.setShimmer(shimmerConfig); // Aplica a configuração ao placeholder
                // Started at once so the placeholder animates while Glide fetches the image.
                loadingDrawable.startShimmer(); // Inicia animação

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(loadingDrawable); // Usa o placeholder com efeito Shimmer
                // AUTOMATIC lets Glide choose whether to cache the remote file or the decoded
                // result on disk.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

                RequestManager glide = Glide.with(getFragmentContext());
                // These become defaults on the RequestManager, so the placeholder and cache
                // strategy apply to requests started from it after this call, including the load
                // below.
                glide.applyDefaultRequestOptions(requestOptions);
                glide.as(Drawable.class)
                        .load(imagemServidor)
                        .transform(new CenterCrop())
                        // Listener do carregamento da imagem
                        .listener(new ImageLoadListener(this, birdRow, birdImageView, item))
                        .into(birdImageView);
            }
        }

        if (!recentBirds.isEmpty()) {
            accessedBirdsLayout.setVisibility(View.VISIBLE);
            for (SearchItem accessedItem : recentBirds) {
                LinearLayout birdRow = (LinearLayout) LayoutInflater.from(getFragmentContext()).inflate(R.layout.listview_item_row_pesquisa_recente, null);
                ImageView birdImageView = birdRow.findViewById(R.id.imageViewPassaro);
                Glide.with(getFragmentContext())
                        .load(AppUtils.decodeBitmap(accessedItem.image))
                        .transform(new CenterCrop())
                        .into(birdImageView);

                LinearLayout accessedLayout = accessedBirdsScroll.findViewById(R.id.linearDoHorizUltimosAcessados);
                accessedLayout.addView(birdRow);
                birdImageView.setOnClickListener(new ResultClickListener(this, accessedItem, birdImageView, 0));
            }
        }
        /*
         * Aqui iremos configurar as imagens no slide
         */
        if (AppUtils.isNetworkAvailable(getFragmentContext())) {
            // Six slides numbered 1 to 6 under search_images, each joined to the same configured
            // base URL.
            String[] imageUrls = new String[]{ServerConfig.baseUrl + "/cantospassaros/cantos/search_images/1.webp", ServerConfig.baseUrl + "/cantospassaros/cantos/search_images/2.webp", ServerConfig.baseUrl + "/cantospassaros/cantos/search_images/3.webp", ServerConfig.baseUrl + "/cantospassaros/cantos/search_images/4.webp", ServerConfig.baseUrl + "/cantospassaros/cantos/search_images/5.webp", ServerConfig.baseUrl + "/cantospassaros/cantos/search_images/6.webp"};
            // The pager is only looked up when online; otherwise imagesPager stays null and no
            // auto-scroll is scheduled.
            imagesPager = rootLayout.findViewById(R.id.viewPager2);
            MessageAdapter messageAdapter = new MessageAdapter(getFragmentContext(), imageUrls);
            imagesPager.setAdapter(messageAdapter);
            // The first auto-scroll step runs three seconds after the adapter is set.
            handler.postDelayed(autoScrollTask, 3000);
        }
        return rootLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops any pending run of autoScrollTask so it cannot fire against a pager whose view is
        // gone; calling it when nothing is pending does nothing.
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * This saves the tapped image as "<id>.webp" in the app's private files directory, then opens
     * the online player with the bird under "passaro" and an "isBaixado" flag.
     */
    public final void openBirdDetails(SearchItem item, Drawable drawable) {
        // Counted before anything can fail, so every call increments the counter even if saving or
        // navigation later goes wrong.
        AppConfig.clickCount++;
        Bundle args = new Bundle();
        // The Bird built from the item's id and name is what the player receives under "passaro";
        // its id also names the saved file.
        Bird bird = new Bird(item.id, item.name);
        args.putSerializable("passaro", bird);
        try {
            Context appContext = getHostActivity();
            String filename = bird.id + ".webp";
            // The drawable is encoded before the old file is removed, so an encoding failure
            // leaves the previous copy in place.
            byte[] bytes = AppUtils.drawableToWebpBytes(drawable);
            File file = new File(appContext.getFilesDir(), filename);
            if (file.exists()) {
                // The old copy is deleted first, then openFileOutput below rewrites the same name
                // in the same getFilesDir directory.
                file.delete();
            }
            try (FileOutputStream outputStream = appContext.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE)) {
                outputStream.write(bytes);
            }
        } catch (Throwable t) {
            // A failure to save is only reported; the method goes on and still opens the player.
            CrashReporter.getInstance().report(t);
        }
        // Verifica se o pássaro está baixado (checar via repositório)
        BirdRepository birdRepository = new BirdRepository(getHostActivity(), false);
        // The lookup is by name, not id; only when a downloaded bird is found are "isBaixado" true
        // and "nome" both added, otherwise just false is stored.
        if (birdRepository.getDownloadedBirdByName(bird.name) != null) {
            args.putBoolean("isBaixado", true);
            args.putString("nome", bird.name);
        } else {
            args.putBoolean("isBaixado", false);
        }
        // Navigates with the bundle built above; the image file, if written, is already on disk
        // before the destination starts.
        NavHostFragment.findNavController(this).navigate(R.id.nav_play_online, args);
    }
}
