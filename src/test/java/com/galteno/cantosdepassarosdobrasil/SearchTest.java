/*
 * Robolectric tests for the search screen, reached from Home's search shortcut. They cover
 * autocomplete suggestions, the recent-search and recently-accessed rows, the recently added birds
 * and the slide pager. Each test starts the stub server and clears the static bird lists and
 * Home's suggestion helper both before and after it runs. openSearch waits for
 * BirdRegistry.birdMap during the splash, so Home opens with the list already loaded. Opened
 * players are checked through the arguments of the top back-stack entry.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.galteno.cantosdepassarosdobrasil.ui.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.StubServer;
import unnamed.Bird;
import unnamed.BirdRegistry;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    final Context context = ApplicationProvider.getApplicationContext();
    MainActivity main;
    NavController nav;

    /**
     * The static state is cleared before each test as well as after it, so nothing an earlier test
     * class left in the process can leak in.
     */
    @Before
    public void startServer() throws Exception {
        clearLists();
        StartTest.mediaPlays();
        StubServer.start();
    }

    /** Home keeps its search box's suggestions for the process: each test starts without them. */
    @After
    public void clearLists() {
        StartTest.forgetBirdLists();
        HomeFragment.searchHelper = null;
    }

    static NavController navigation(MainActivity main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)).getNavController();
    }

    /**
     * Reads the 480 webp image of the bird with this id from the stub server's data directory, so
     * a stored image has the same bytes the server sends.
     */
    static byte[] webp(String id) throws Exception {
        return Files.readAllBytes(new File(StubServer.DATA, "cantospassaros/cantos/baixar_v4/imagens/" + id + "_480.webp").toPath());
    }

    /** Starts the app, lets the bird list arrive during the splash, and taps Home's search shortcut. */
    void openSearch() throws Exception {
        SplashScreen splash = StartTest.launch(context, null);
        // The wait happens before MainActivity opens, so Home is created with birdMap already
        // filled in.
        StartTest.waitFor(() -> BirdRegistry.birdMap != null);
        main = StartTest.openMain(splash);
        nav = navigation(main);
        main.findViewById(R.id.imageViewSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_pesquisa, nav.getCurrentDestination().getId());
    }

    Bundle playerArguments(int player) {
        // Asserts that the given player is the current destination, then returns the arguments
        // that player was opened with.
        assertEquals(player, nav.getCurrentDestination().getId());
        return nav.getCurrentBackStackEntry().getArguments();
    }

    @Test
    public void pickingASuggestedNameOpensThatBirdsPlayerAsASearchResult() throws Exception {
        openSearch();
        AutoCompleteTextView input = main.findViewById(R.id.autoCompleteTextView);
        input.requestFocus();
        input.setText("Bem");
        // Filtering runs off the main thread, so the test waits until "Bem" leaves exactly one
        // suggestion.
        StartTest.waitFor(() -> input.getAdapter().getCount() == 1);
        // Robolectric's window has no focus: the list is shown as the box does on a focused window.
        input.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        input.setListSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting item 0 and then completing picks the suggestion the same way a user's tap on
        // it does.
        input.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle args = playerArguments(R.id.nav_play_online);
        Bird bird = (Bird) args.getSerializable("passaro");
        assertEquals("102", bird.id);
        assertEquals("Bem-te-vi-rajado", bird.name);
        // The player keeps a bird opened as a search result among the recent searches.
        assertTrue(args.getBoolean("from_search"));
        // The recent-search row is written asynchronously, so the test waits for it.
        StartTest.waitFor(() -> DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(), "PASSAROS_RECENTES") == 1);
    }

    @Test
    public void aNameNotInTheListGivesNoSuggestion() throws Exception {
        openSearch();
        AutoCompleteTextView input = main.findViewById(R.id.autoCompleteTextView);
        input.requestFocus();
        input.setText("xyz");
        // The adapter must first settle at zero suggestions, which shows the text was filtered and
        // no popup opens for it.
        StartTest.waitFor(() -> input.getAdapter().getCount() == 0);
        assertFalse(input.isPopupShowing());
    }

    @Test
    public void aRecentSearchOpensItsBirdAndSavesItsImage() throws Exception {
        // The one ContentValues is reused. The second insert changes only ID_PASSARO to 103 and
        // keeps the name, type and image of the first row.
        ContentValues row = new ContentValues();
        row.put("ID_PASSARO", "102");
        row.put("NOME", "Bem-te-vi-rajado");
        row.put("TIPO", "PASSARO_ONLINE");
        row.put("IMAGEM", webp("102"));
        DatabaseHelper db = new DatabaseHelper(context);
        db.getWritableDatabase().insert("PASSAROS_RECENTES", null, row);
        row.put("ID_PASSARO", "103");
        db.getWritableDatabase().insert("ULTIMOS_ACESSADOS", null, row);
        // Marking bird 102 as downloaded is what makes the player receive isBaixado as true.
        HomeTest.insertDownloadedBird(context, "102", "Bem-te-vi-rajado");
        openSearch();
        LinearLayout recent = main.findViewById(R.id.linearDoHorizPesquisaRecentes);
        // Each of the two tables adds one child view to its row.
        assertEquals(1, recent.getChildCount());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.linearDoHorizUltimosAcessados)).getChildCount());
        ImageView image = recent.findViewById(R.id.imageViewPassaro);
        // The image is decoded asynchronously, so the test waits until it is a bitmap before
        // tapping it.
        StartTest.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle args = playerArguments(R.id.nav_play_online);
        assertEquals("Bem-te-vi-rajado", ((Bird) args.getSerializable("passaro")).name);
        assertTrue(args.getBoolean("isBaixado"));
        assertEquals("Bem-te-vi-rajado", args.getString("nome"));
        // Opening a recent search saves the bird's image into the files directory as 102.webp.
        assertTrue(new File(context.getFilesDir(), "102.webp").length() > 0);
    }

    @Test
    public void recentlyAddedBirdsShowOnceTheirImageArrivesAndOpenTheirBird() throws Exception {
        openSearch();
        LinearLayout added = main.findViewById(R.id.linearDoHorizAdicionadosRecentes);
        // An entry is added only once its image has arrived, so the test waits until all eight are
        // present.
        StartTest.waitFor(() -> added.getChildCount() == 8);
        ImageView image = added.getChildAt(0).findViewById(R.id.imageViewPassaro);
        StartTest.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle args = playerArguments(R.id.nav_play_online);
        Bird bird = (Bird) args.getSerializable("passaro");
        // The bird passed to the player is the registry's entry under the same name.
        assertEquals(((Bird) BirdRegistry.birdMap.get(bird.name)).id, bird.id);
        assertFalse(args.getBoolean("isBaixado"));
    }

    @Test
    public void theSixSlidesTurnEveryThreeSeconds() throws Exception {
        openSearch();
        ViewPager2 slides = main.findViewById(R.id.viewPager2);
        assertEquals(6, slides.getAdapter().getItemCount());
        assertEquals(0, slides.getCurrentItem());
        // With the main looper paused, idling three seconds of virtual time makes the pager
        // advance exactly one slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, slides.getCurrentItem());
    }
}
