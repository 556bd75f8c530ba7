/*
 * Checks Home's favourites screen against rows written straight into the database before the app
 * starts. There is one row in FAVORITOS for a bundled bird by id, and one in
 * TABELA_PASSAROS_FAVOROTIO_ONLINE for an online bird by name and image. openFavorites launches
 * the app, gets the NavController and taps the favourites card. It also sets main and nav, so
 * every test calls it before using them.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BirdBase;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    final Context context = ApplicationProvider.getApplicationContext();
    final DatabaseHelper db = new DatabaseHelper(context);
    /**
     * Both are null until openFavorites assigns them.
     */
    MainActivity main;
    NavController nav;

    /** Starts the app and taps Home's favourites card. */
    RecyclerView openFavorites() {
        main = StartTest.openMain(StartTest.launch(context, null));
        nav = SearchTest.navigation(main);
        main.findViewById(R.id.cardViewFavoritos).performClick();
        // Lets the navigation and list binding posted to the main looper finish before the
        // RecyclerView is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.recycler_favoritos);
    }

    static String title(RecyclerView list, int row) {
        // getChildAt indexes laid-out child views, not adapter positions; the two match here only
        // while every row is on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void favouritesOpenTheirPlayerAndTheRemoveButtonTakesThemOut() throws Exception {
        ContentValues bundled = new ContentValues();
        bundled.put("id", "3");
        bundled.put("nome", "Pássaro 3");
        db.getWritableDatabase().insert("FAVORITOS", null, bundled);
        ContentValues online = new ContentValues();
        online.put("nome", "Sabiá-do-campo");
        online.put("image", SearchTest.webp("101"));
        db.getWritableDatabase().insert("TABELA_PASSAROS_FAVOROTIO_ONLINE", null, online);
        RecyclerView list = openFavorites();
        assertEquals(2, list.getAdapter().getItemCount());
        // The bundled favourite is listed before the online one.
        assertEquals("Pássaro 3", title(list, 0));
        assertEquals("Sabiá-do-campo", title(list, 1));
        assertEquals(View.GONE, main.findViewById(R.id.textViewnaoExisteFavoritos).getVisibility());

        list.getChildAt(0).findViewById(R.id.item_row_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the bundled row opens the pre-installed player, with that bird passed as the
        // "passaro" argument.
        assertEquals(R.id.nav_play_pre_instalados, nav.getCurrentDestination().getId());
        assertEquals("Pássaro 3", ((BirdBase) nav.getCurrentBackStackEntry().getArguments().getSerializable("passaro")).name);

        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        // Fetched again after popping back, since returning may have rebuilt the screen's views.
        list = main.findViewById(R.id.recycler_favoritos);
        // Removes row 1, the online favourite; the bundled row must stay and the online table must
        // be left empty.
        list.getChildAt(1).findViewById(R.id.imageViewRemove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Pássaro 3", title(list, 0));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "TABELA_PASSAROS_FAVOROTIO_ONLINE"));
    }

    @Test
    public void anOnlineFavouriteNotInTheServersListOpensAPlayerThatCanBeLeft() throws Exception {
        ContentValues online = new ContentValues();
        // A name the server's bird list does not contain, yet the row still opens the online
        // player.
        online.put("nome", "Ave de outra lista");
        online.put("image", SearchTest.webp("101"));
        db.getWritableDatabase().insert("TABELA_PASSAROS_FAVOROTIO_ONLINE", null, online);
        RecyclerView list = openFavorites();
        // Remembers the favourites destination so that back can be checked to return to it.
        int favourites = nav.getCurrentDestination().getId();
        list.getChildAt(0).findViewById(R.id.item_row_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_play_online, nav.getCurrentDestination().getId());
        // Back from the activity must pop the online player, not close the app.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(favourites, nav.getCurrentDestination().getId());
    }

    @Test
    public void withNoFavouritesTheScreenSaysSo() {
        // With no rows inserted, the adapter is empty and the no-favourites message is shown.
        RecyclerView list = openFavorites();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewnaoExisteFavoritos).getVisibility());
    }
}
