/*
 * Robolectric tests that each web fragment loads the right content into its WebView. Policy and
 * credits load fixed pages under ServerConfig.baseUrl. The player's info option loads the bird's
 * description as HTML data, and bird credits load a page only when the current bird has a credit
 * entry. CurrentBirdHolder's static fields hold the current bird and the credit entries, so
 * clearHolder resets them after each test.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.galteno.cantosdepassarosdobrasil.ui.creditos.CreditosFragment;
import com.galteno.cantosdepassarosdobrasil.ui.creditos_copyright.CreditosCopyRightFragment;
import com.galteno.cantosdepassarosdobrasil.ui.politica.PoliticaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;
import unnamed.Bird;
import unnamed.BirdCatalog;
import unnamed.BirdRegistry;
import unnamed.CurrentBirdHolder;
import unnamed.ServerConfig;

/** The web fragments of the navigation graph, each shown in MainActivity with its arguments. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentsTest {
    /**
     * Folder of the credit pages; each page name is appended to this prefix.
     */
    static final String CREDITS = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/creditos/";

    /**
     * Builds a fresh MainActivity for each fragment. Arguments are set before the add, and
     * commitNow runs the transaction at once, so requireView already returns the fragment's view.
     */
    static WebView show(Fragment fragment, Bundle arguments) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView().findViewById(R.id.webView);
    }

    @After
    public void clearHolder() {
        CurrentBirdHolder.bird = null;
        CurrentBirdHolder.creditEntries = null;
    }

    @Test
    public void thePlayersInfoOptionShowsTheBirdsDescription() throws Exception {
        StubServer.start();
        StartTest.mediaPlays();
        MainActivity main = StartTest.openMain(StartTest.launch(ApplicationProvider.getApplicationContext(), null));
        // The bird list must be loaded before the more-birds card opens it.
        StartTest.waitFor(() -> BirdRegistry.birds != null);
        main.findViewById(R.id.cardViewMaisPassaros).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayersTest.openOnlineRow(main.findViewById(R.id.recycler_online), 4);
        main.findViewById(R.id.menuDots).performClick();
        // Picks the second item of the menu dialog, which should navigate to the info screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_info, PlayersTest.destination(main));
        WebView webView = main.findViewById(R.id.webView);
        // The description goes in through loadDataWithBaseURL, so the test checks the HTML data,
        // not a URL.
        assertEquals("<p>Sabiá-do-campo: canta ao amanhecer.</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        StartTest.forgetBirdLists();
    }

    @Test
    public void policyAndCreditsFragmentsLoadTheirServerPages() {
        assertEquals(ServerConfig.baseUrl + "/cantospassaros/pgs/politica_passaros.html",
                shadowOf(show(new PoliticaFragment(), null)).getLastLoadedUrl());
        assertEquals(CREDITS + "creditos.html", shadowOf(show(new CreditosFragment(), null)).getLastLoadedUrl());
    }

    @Test
    public void birdCreditsLoadOnlyForAnEntryOfTheCurrentBirdWithAValue() throws Exception {
        StubServer.start();
        StartTest.openMain(StartTest.launch(ApplicationProvider.getApplicationContext(), null));
        // Waits until the splash has filled the credit entries that CreditosCopyRightFragment
        // looks up.
        StartTest.waitFor(() -> CurrentBirdHolder.creditEntries != null);
        CurrentBirdHolder.bird = new Bird("101", "Sabiá-do-campo");
        // A bird made here with no matching credit entry must load no page at all.
        assertNull(shadowOf(show(new CreditosCopyRightFragment(), null)).getLastLoadedUrl());
        CurrentBirdHolder.bird = BirdCatalog.birds[0];
        // The first catalog bird has an entry with a value, and its page is that value followed by
        // ".html".
        assertEquals(CREDITS + "Pássaro 1.html", shadowOf(show(new CreditosCopyRightFragment(), null)).getLastLoadedUrl());
    }
}
