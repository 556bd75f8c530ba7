/*
 * Plays rounds of the guessing game with the app running against StubServer. setUp gives every
 * ShadowMediaPlayer source a 500 ms media with no preparation delay so the song can play.
 * PendingRound.bird is the static bird of the current round. Each test waits for it to be set, and
 * clearRound empties it so the next test's wait only passes on its own round. answer and played
 * pick a button by the round bird's name and count that bird's rows in TABELA_PASSAROS_JOGO_1.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import server.StubServer;
import unnamed.Bird;
import unnamed.BirdRegistry;
import unnamed.DatabaseHelper;
import unnamed.PendingRound;
import unnamed.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // MediaInfo(500, 0) means a 500 ms duration and a 0 ms preparation delay, for whatever
        // data source a player is given.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void clearRound() {
        // The field is static and outlives each test; left set, the next test's waitFor would pass
        // at once on a stale bird.
        PendingRound.bird = null;
    }

    /** Starts the app, taps Home's game shortcut and waits for the first round's picture. */
    MainActivity openGame() throws Exception {
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        main.findViewById(R.id.imageViewGame).performClick();
        StartTest.waitFor(() -> PendingRound.bird != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView).getVisibility());
        // The progress bar is hidden once the round's picture is showing.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar2).getVisibility());
        // The round's bird and both options are birds of the list that the game downloaded.
        assertTrue(BirdRegistry.birds.contains(PendingRound.bird));
        for (int id : new int[]{R.id.button, R.id.button2}) {
            CharSequence option = ((Button) main.findViewById(id)).getText();
            // Each option's text must match the name of some bird in BirdRegistry.birds.
            assertTrue(BirdRegistry.birds.stream().anyMatch(b -> ((Bird) b).name.contentEquals(option)));
        }
        return main;
    }

    static Button answer(MainActivity main, boolean right) {
        Button button = main.findViewById(R.id.button);
        boolean buttonIsRight = ((Bird) PendingRound.bird).name.contentEquals(button.getText());
        // If button's text equals the round bird's name, it is returned for right=true and button2
        // for right=false, and the reverse otherwise.
        return buttonIsRight == right ? button : main.findViewById(R.id.button2);
    }

    static long played(Context context, String id) {
        try (SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase()) {
            // Counts the rows whose ID equals id; the try closes the database opened by a fresh
            // helper.
            return DatabaseUtils.queryNumEntries(db, "TABELA_PASSAROS_JOGO_1", "ID = ?", new String[]{id});
        }
    }

    @Test
    public void theRightNameAddsACoinRecordsTheBirdAndTheNextRoundFollows() throws Exception {
        MainActivity main = openGame();
        Bird bird = (Bird) PendingRound.bird;
        answer(main, true).performClick();
        // The coin counter reads 1 straight after the click, with no looper idle, so the click
        // handler updates it itself.
        assertEquals("1", ((TextView) main.findViewById(R.id.textViewMoedas)).getText().toString());
        assertEquals(1, played(context, bird.id));
        // Advances the clock 2 s so the delayed next round can begin; assertNotSame then checks
        // that a new round object replaced the answered one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StartTest.waitFor(() -> PendingRound.bird != null);
        assertNotSame(bird, PendingRound.bird);
    }

    @Test
    public void theWrongNameSaysSoScoresNothingAndGoesOn() throws Exception {
        MainActivity main = openGame();
        Bird bird = (Bird) PendingRound.bird;
        answer(main, false).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // VideoTest.shows searches the window's views for the resposta_errada text.
        assertTrue(VideoTest.shows(main.getWindow().getDecorView(), main.getString(R.string.resposta_errada)));
        assertEquals("0", ((TextView) main.findViewById(R.id.textViewMoedas)).getText().toString());
        assertEquals(0, played(context, bird.id));
        // After a wrong answer the game still goes on to a next round.
        StartTest.waitFor(() -> PendingRound.bird != null);
    }

    @Test
    public void theSoundIconPlaysTheBirdsSongAndLeavingTheGamePausesIt() throws Exception {
        MainActivity main = openGame();
        main.findViewById(R.id.imageViewSound).performClick();
        // Tapping the sound icon also turns the sound switch on.
        assertTrue(((SwitchCompat) main.findViewById(R.id.switchSound)).isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer song = GameFragment.viewHolder.player.mediaPlayer;
        // For fileName "x" the expected source is baseUrl +
        // "/cantospassaros/cantos/baixar_v4/mp3/x.ogg".
        String url = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + ((Bird) PendingRound.bird).fileName + ".ogg";
        assertEquals(DataSource.toDataSource(url), shadowOf(song).getDataSource());
        assertTrue(song.isPlaying());
        // Back goes through the dispatcher as a real back press would, leaving the game and
        // pausing the song.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(song.isPlaying());
    }

    @Test
    public void withTheServerDownTheGameSaysTheListCouldNotLoad() throws Exception {
        // Stopped before the launch so the game's list download fails.
        StubServer.stop();
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        main.findViewById(R.id.imageViewGame).performClick();
        String message = main.getString(R.string.nao_foi_possivel_carregar);
        StartTest.waitFor(() -> VideoTest.shows(main.getWindow().getDecorView(), message));
        // The progress bar is hidden once the failure message appears.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar2).getVisibility());
    }
}
