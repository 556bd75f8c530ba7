/*
 * Checks the online bird lists opened from Home's cards against the stub server. Before each test
 * the server starts. openCard launches the app, waits until the bird list, statistics and ratings
 * have all downloaded, then taps a card and idles the looper so its list is shown. After each test
 * the static lists and the CurrentBirdHolder statistics and ratings are cleared, so the next
 * test's wait really waits for fresh downloads.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import unnamed.Bird;
import unnamed.BirdListAdapter;
import unnamed.BirdRegistry;
import unnamed.CurrentBirdHolder;

@RunWith(RobolectricTestRunner.class)
public class OnlineListTest {
    final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void clearLists() {
        StartTest.forgetBirdLists();
        // Both are static and are checked by openCard's wait, so leaving them set would let the
        // next test skip waiting for its own download.
        CurrentBirdHolder.statistics = CurrentBirdHolder.ratings = null;
    }

    /** Starts the app, lets the splash's downloads arrive and taps one of Home's cards. */
    MainActivity openCard(int card) throws Exception {
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        // The rows show view and star counts taken from the statistics and ratings, so all three
        // downloads must have arrived before the card is tapped.
        StartTest.waitFor(() -> BirdRegistry.birds != null && CurrentBirdHolder.statistics != null && CurrentBirdHolder.ratings != null);
        main.findViewById(card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void moreBirdsListsTheServersBirdsNewestFirstWithTheirCounts() throws Exception {
        MainActivity main = openCard(R.id.cardViewMaisPassaros);
        RecyclerView list = main.findViewById(R.id.recycler_online);
        BirdListAdapter adapter = (BirdListAdapter) list.getAdapter();
        // The stub serves five birds, listed newest first: id "105" at position 0 down to "101" at
        // position 4.
        assertEquals(5, adapter.getItemCount());
        assertEquals("105", ((Bird) adapter.items.get(0)).id);
        assertEquals("101", ((Bird) adapter.items.get(4)).id);
        // Only bound rows have view holders; scrolling to position 4 and idling binds the last
        // row, so findViewHolderForAdapterPosition(4) is not null.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        View sabia = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Sabiá-do-campo", ((TextView) sabia.findViewById(R.id.txtTitle)).getText().toString());
        // The views (1520) and stars (87) come from the statistics and ratings downloads for that
        // bird.
        assertEquals("1520", ((TextView) sabia.findViewById(R.id.textViewVisualizacoes)).getText().toString());
        assertEquals("87", ((TextView) sabia.findViewById(R.id.textViewEstrela)).getText().toString());
    }

    @Test
    public void theInternationalListShowsEachBirdsFlag() throws Exception {
        MainActivity main = openCard(R.id.cardViewInternacionais);
        RecyclerView list = main.findViewById(R.id.recycler_online_internacional);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Melro-ibérico", FavoritesTest.title(list, 0));
        // The flag is identified by the mipmap resource its drawable was created from.
        assertEquals(R.mipmap.pt, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imgBandeira)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAConnectionTheListSaysItCouldNotLoad() throws Exception {
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        // The network is switched off after Home has opened but before the card is tapped, so the
        // list shows its "could not load" text.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.cardViewMaisPassaros).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewNaoFoiPossivelCarregar).getVisibility());
    }
}
