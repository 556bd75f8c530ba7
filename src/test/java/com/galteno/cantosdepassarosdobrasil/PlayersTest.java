/*
 * Robolectric tests for the three bird players: the bundled mix, a downloaded bird stored in the
 * database, and an online bird streamed from the stub server. Each test launches the app through
 * StartTest's splash helpers and opens a bird from Home's grid or the online list. It then asserts
 * the navigation destination, the player fragment's MediaPlayer state and the rows written to
 * database tables. The helpers idle the main looper after each scroll and tap, so layout,
 * navigation and fragment setup have run before the next lookup. The bird lists are static and
 * stay for the whole process, so each test clears them afterwards.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galteno.cantosdepassarosdobrasil.ui.online.PlayOnlineFragment;
import com.galteno.cantosdepassarosdobrasil.ui.playbaixados.PlayBaixadoFragment;
import com.galteno.cantosdepassarosdobrasil.ui.playpreinstalados.PlayPreInstaladosFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import server.StubServer;
import unnamed.AppConfig;
import unnamed.BirdBase;
import unnamed.BirdRegistry;
import unnamed.DatabaseHelper;
import unnamed.ServerConfig;
import unnamed.SoundTrack;
import unnamed.SongAdapter;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Runs before each test, so every MediaPlayer the app creates can prepare and play whatever
     * source it is given.
     */
    @Before
    public void mediaPlays() {
        StartTest.mediaPlays();
    }

    @After
    public void clearLists() {
        StartTest.forgetBirdLists();
    }

    /**
     * The nav host's child fragment manager holds the destination fragments, and its primary
     * navigation fragment is the one on screen. The tests cast this result to the player fragment
     * classes, so they call it only after navigation has settled.
     */
    static Fragment current(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Returns the NavController's current destination id, which the tests compare with the
     * R.id.nav_* destinations.
     */
    static int destination(MainActivity main) {
        return NavHostFragment.findNavController(current(main)).getCurrentDestination().getId();
    }

    /** Taps the Home grid's cell of the named bird. */
    static void openFromGrid(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.recycler_view_layour_recycler);
        SongAdapter adapter = (SongAdapter) grid.getAdapter();
        int position = 0;
        // The search walks adapter.songs from position 0 until a name matches. It has no end
        // check, so the name must be in the grid.
        while (!((BirdBase) adapter.songs.get(position)).name.equals(name)) {
            position++;
        }
        // A RecyclerView binds view holders only near the visible area, so
        // findViewHolderForAdapterPosition would return null for a row that is off screen.
        // Scrolling and idling first runs the layout that binds the row.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_row_id).performClick();
        // Idling after the click lets the navigation and the player's start-up finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many databases the process holds open (SQLiteDatabase's own list of them). */
    static int openDatabases() throws Exception {
        // getActiveDatabases is a hidden static method, so it is reached by reflection and invoked
        // with a null receiver. Only databases that are still open are counted.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        int open = 0;
        for (Object db : (List<?>) active.invoke(null)) {
            open += ((SQLiteDatabase) db).isOpen() ? 1 : 0;
        }
        return open;
    }

    /** Taps the row's bird in an online list: its large icon, or the small one where the large is hidden. */
    static void openOnlineRow(RecyclerView list, int position) {
        // The row is scrolled into view and the layout is run before its view holder is looked up,
        // as in openFromGrid.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View large = row.findViewById(R.id.imgIcoPreInstaladoMaior);
        (large.getVisibility() == View.VISIBLE ? large : row.findViewById(R.id.imgIcoPreInstaladoMenor)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the rows of the table whose nome column equals the name. Each call opens a new
     * readable database through DatabaseHelper.
     */
    static long rows(Context context, String table, String name) {
        return DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(), table, "nome = ?", new String[]{name});
    }

    @Test
    public void aBundledBirdPlaysInItsMixAndTogglesItsFavourite() {
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        openFromGrid(main, "Pássaro 3");
        assertEquals(R.id.nav_play_pre_instalados, destination(main));
        PlayPreInstaladosFragment player = (PlayPreInstaladosFragment) current(main);
        assertEquals("Pássaro 3", ((TextView) main.findViewById(R.id.textViewNomePassaro)).getText().toString());
        // The mix of the bundled bird has seven tracks, and track 0 is the one the test expects to
        // be playing.
        assertEquals(7, player.soundMixer.tracks.size());
        MediaPlayer song = ((SoundTrack) player.soundMixer.tracks.get(0)).player;
        assertTrue(song.isPlaying());
        // Opening the bird adds exactly one row to ULTIMOS_ACESSADOS.
        assertEquals(1, DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(), "ULTIMOS_ACESSADOS"));

        // The star toggles the favourite. The first click inserts the row and shows the filled
        // star drawable, and the second click deletes the row again.
        ImageView star = main.findViewById(R.id.imageViewFavorito);
        star.performClick();
        assertEquals(1, rows(context, "FAVORITOS", "Pássaro 3"));
        assertEquals(R.drawable.baseline_star_24, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(0, rows(context, "FAVORITOS", "Pássaro 3"));

        // showRateDialog is a static flag. It is set only around the back press so the rating
        // dialog appears when the player closes, then reset so later tests in the same process
        // don't see the dialog.
        AppConfig.showRateDialog = true;
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig.showRateDialog = false;
        assertEquals(R.id.nav_home, destination(main));
        // Leaving the player releases its mix, and a released track's player is set to null.
        assertNull(((SoundTrack) player.soundMixer.tracks.get(1)).player);
        assertEquals(main.getString(R.string.avaliar_mensagem), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aBundledBirdsMixStopsInTheBackgroundAndPlaysAgainInFront() {
        // MainActivity is built with its own controller rather than through openMain, so the test
        // can drive pause, stop, start and resume itself.
        Intent next = shadowOf(StartTest.launch(context, null)).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        openFromGrid(controller.get(), "Pássaro 3");
        SoundTrack song = (SoundTrack) ((PlayPreInstaladosFragment) current(controller.get())).soundMixer.tracks.get(0);
        // Stopping the activity releases the song's player. Starting and resuming it again creates
        // a new player that plays.
        controller.pause().stop();
        assertNull(song.player);
        controller.start().resume();
        assertTrue(song.player.isPlaying());
    }

    @Test
    public void aDownloadedBirdPlaysItsStoredSongAndCanBeRemoved() throws Exception {
        // The downloaded bird's row holds small image and sound blobs and is inserted before
        // launch, so Home's grid lists the bird.
        byte[] ogg = {'O', 'g', 'g', 'S', 0, 2};
        ContentValues row = new ContentValues();
        row.put("id", "900");
        row.put("nome", "Sabiá baixado");
        row.put("image", new byte[]{1, 2, 3});
        row.put("sound", ogg);
        new DatabaseHelper(context).getWritableDatabase().insert("TABELA_PASSAROS_BAIXADOS_V10", null, row);
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        openFromGrid(main, "Sabiá baixado");
        assertEquals(R.id.nav_play_baixado, destination(main));
        // The downloaded player writes the stored sound to play_file.ogg in the cache directory
        // and plays that file.
        File played = new File(context.getCacheDir(), "play_file.ogg");
        assertTrue(played.exists());
        assertTrue(((PlayBaixadoFragment) current(main)).playController.player.isPlaying());

        main.findViewById(R.id.imageViewShareAudioeImagem).performClick();
        // Sharing starts a chooser, and the real share intent travels inside it as EXTRA_INTENT.
        // That intent carries two stream URIs.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        main.findViewById(R.id.imageViewRemoverBaixado).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Removing the bird asks for confirmation. The positive button deletes the bird's row and
        // hides the remove section.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(context, "TABELA_PASSAROS_BAIXADOS_V10", "Sabiá baixado"));
        assertEquals(View.GONE, main.findViewById(R.id.linearRemoverBaixado).getVisibility());
    }

    @Test
    public void anOnlineBirdStreamsFromTheServerAndItsDownloadIsStored() throws Exception {
        StubServer.start();
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        // The bird list arrives from the stub server through Volley on the main looper, so the
        // test waits until BirdRegistry.birds is loaded.
        StartTest.waitFor(() -> BirdRegistry.birds != null);
        main.findViewById(R.id.cardViewMaisPassaros).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recycler_online);
        // The first row of the online list is bird 105, and tapping its large icon opens the
        // online player.
        list.getChildAt(0).findViewById(R.id.imgIcoPreInstaladoMaior).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_play_online, destination(main));
        PlayOnlineFragment player = (PlayOnlineFragment) current(main);
        assertEquals("105", player.bird.id);
        // The online player streams from a URL built from ServerConfig.baseUrl and the bird's id,
        // without downloading the file first.
        assertEquals(DataSource.toDataSource(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/105.ogg"),
                shadowOf(player.presenter.player).getDataSource());

        // Its star stores it among the favourites, leaving no database open.
        int open = openDatabases();
        main.findViewById(R.id.imageViewFavorito).performClick();
        // The count may fall but must not rise, so tapping the star leaves no extra database open.
        assertTrue(openDatabases() <= open);
        assertEquals(1, rows(context, "TABELA_PASSAROS_FAVOROTIO_ONLINE", "Azulão-do-norte"));
        main.findViewById(R.id.imageViewBaixar).performClick();
        // The download finishes asynchronously, so the test waits for its row. Once the row
        // exists, the remove section becomes visible.
        StartTest.waitFor(() -> rows(context, "TABELA_PASSAROS_BAIXADOS_V10", "Azulão-do-norte") == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearRemoverBaixado).getVisibility());

        // A bird the server has a video of shows its thumbnail.
        main.onBackPressed();
        // Idling after the back press returns the app to the online list before row 3 is opened.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 3's large icon may be hidden, which is why openOnlineRow is used here. The player
        // opened from that row streams bird 102's video into the VideoView.
        openOnlineRow(main.findViewById(R.id.recycler_online), 3);
        assertEquals(ServerConfig.baseUrl + "/cantospassaros/cantos/vi_t/102.mp4",
                shadowOf((VideoView) main.findViewById(R.id.playerView)).getVideoURIString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearDoThumb).getVisibility());
    }
}
