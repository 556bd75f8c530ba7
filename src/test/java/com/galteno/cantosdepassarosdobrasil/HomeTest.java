/*
 * Checks Home's screen: the grid's content and order, the unread-message dot, the menu card, and
 * how notification extras route to a URL, the online player or a video. StubServer is stopped
 * before each test and started only in the notification test. Rows go straight into
 * DatabaseHelper's tables and statistics into CurrentBirdHolder before launch. After each test
 * those statics and the bird lists are cleared so that no later test sees them.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

import unnamed.BirdBase;
import unnamed.BirdRecord;
import unnamed.BirdRegistry;
import unnamed.CurrentBirdHolder;
import unnamed.DatabaseHelper;
import unnamed.SongAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    final Context context = ApplicationProvider.getApplicationContext();

    /** The splash's statistics download must not replace the ones a test sets. */
    @Before
    public void noServer() {
        StubServer.stop();
    }

    @After
    public void clearState() {
        // Static state outlives a test in the same process, so it is reset here.
        CurrentBirdHolder.statistics = null;
        StartTest.forgetBirdLists();
    }

    MainActivity startApp(Intent extras) {
        MainActivity main = StartTest.openMain(StartTest.launch(context, extras));
        // Runs the work Home posts at start before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void insertDownloadedBird(Context context, String id, String name) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("nome", name);
        // The image and sound columns get short byte arrays; only the name and the order are
        // checked.
        row.put("image", new byte[]{1, 2, 3});
        row.put("sound", new byte[]{4, 5});
        new DatabaseHelper(context).getWritableDatabase().insert("TABELA_PASSAROS_BAIXADOS_V10", null, row);
    }

    static JSONObject count(String name, long quantity) throws Exception {
        // Builds one statistics entry, {"nome": name, "quantidade": quantity}.
        return new JSONObject().put("nome", name).put("quantidade", quantity);
    }

    @Test
    public void gridHoldsTheCatalogueAndTheDownloadedBirdsMostViewedFirst() throws Exception {
        insertDownloadedBird(context, "900", "Sabiá baixado");
        // "Sabiá baixado" has 90 views and "Pássaro 7" has 50, so the downloaded bird comes first
        // and Pássaro 7 second.
        CurrentBirdHolder.statistics = new ArrayList<>(Arrays.asList(count("Pássaro 7", 50), count("Sabiá baixado", 90)));
        MainActivity main = startApp(null);
        RecyclerView grid = main.findViewById(R.id.recycler_view_layour_recycler);
        SongAdapter adapter = (SongAdapter) grid.getAdapter();
        // The 137 items include the one downloaded bird inserted above.
        assertEquals(137, adapter.getItemCount());
        assertEquals("Sabiá baixado", ((BirdBase) adapter.songs.get(0)).name);
        // The downloaded bird is held as a BirdRecord.
        assertTrue(adapter.songs.get(0) instanceof BirdRecord);
        assertEquals("Pássaro 7", ((BirdBase) adapter.songs.get(1)).name);
        // At least one card has been laid out, not just counted by the adapter.
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void anUnreadMessageDotsTheMessagesIcon() {
        ContentValues unread = new ContentValues();
        // Both flags set to "N" make the row an unread message.
        unread.put("LIDA", "N");
        unread.put("APAGADA", "N");
        new DatabaseHelper(context).getWritableDatabase().insert("TABLE_MENSAGEM_SCHEDULED_LOCAL", null, unread);
        MainActivity main = startApp(null);
        ImageView icon = main.findViewById(R.id.imageViewMensagem);
        // getCreatedFromResId tells which resource the icon's drawable was loaded from.
        assertEquals(R.mipmap.notification_alarm_doted, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTypeFourNotificationOpensItsUrl() {
        // A request code of "4" with a URL makes Home start an ACTION_VIEW Intent for that URL,
        // and CurrentBirdHolder.type ends at 0.
        MainActivity main = startApp(new Intent().putExtra("requestCode", "4").putExtra("requestIntentText", "http://127.0.0.1/pagina"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/pagina", view.getDataString());
        assertEquals(0, CurrentBirdHolder.type);
    }

    @Test
    public void theMenuCardOpensTheMenuScreen() {
        MainActivity main = startApp(null);
        main.findViewById(R.id.cardViewMenu).performClick();
        // The menu card starts ActivityMenu.
        assertEquals(ActivityMenu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationRequestsOpenTheOnlineBirdOrTheVideo() throws Exception {
        StartTest.mediaPlays();
        StubServer.start();
        // Request code "2" carries the bird's id and name joined by "&".
        SplashScreen splash = StartTest.launch(context, new Intent().putExtra("requestCode", "2").putExtra("requestIntentText", "101&Sabiá-do-campo"));
        // Waits until the splash has loaded the bird list before Home is opened.
        StartTest.waitFor(() -> BirdRegistry.birds != null);
        MainActivity main = StartTest.openMain(splash);
        assertEquals(R.id.nav_play_online, PlayersTest.destination(main));
        // The bird has an info text on the server: its title, accents and all.
        TextView title = main.findViewById(R.id.textViewNomePassaro);
        // The info text arrives after the screen opens, so this waits until the title holds the
        // scientific name in brackets.
        StartTest.waitFor(() -> title.getText().toString().contains("("));
        assertEquals("Sabiá-do-campo (Mimus saturninus)", title.getText().toString());
        // Stopped so the second launch does not download again.
        StubServer.stop();
        // Request code "5" carries a URL, a name and "landscape" joined by "&"; the VideoView gets
        // only the URL, the part before the first "&".
        main = startApp(new Intent().putExtra("requestCode", "5").putExtra("requestIntentText", "http://127.0.0.1/v/xyz&xyz&landscape"));
        assertEquals(R.id.nav_video, PlayersTest.destination(main));
        assertEquals("http://127.0.0.1/v/xyz", shadowOf((VideoView) main.findViewById(R.id.videoView)).getVideoURIString());
        // The type goes back to 0 once the request has been handled.
        assertEquals(0, CurrentBirdHolder.type);
    }
}
