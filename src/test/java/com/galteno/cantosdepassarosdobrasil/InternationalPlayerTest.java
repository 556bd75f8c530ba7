/*
 * Drives the app under Robolectric against the stub server, from launch to the international bird
 * player. It waits for the downloaded international list, opens its first bird and checks that the
 * song streams from the server while the background mix plays. It then takes the activity through
 * pause/stop, start/resume and back, checking each time that the song player is released and the
 * mix stops. The bird lists are static, so they are cleared after each test, and the server is
 * stopped then too.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import server.StubServer;
import unnamed.BirdDetailFragment;
import unnamed.BirdRegistry;
import unnamed.ServerConfig;
import unnamed.SoundTrack;

@RunWith(RobolectricTestRunner.class)
public class InternationalPlayerTest {
    final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void mediaPlays() {
        StartTest.mediaPlays();
    }

    @After
    public void clearLists() {
        // BirdRegistry keeps the lists in static fields, so a later test would otherwise start
        // with this test's downloaded lists already present.
        StartTest.forgetBirdLists();
        // A server left running would answer the later tests' start-up requests.
        StubServer.stop();
    }

    @Test
    public void anInternationalBirdOpensFromItsListStreamsItsSongAndPausesItsMixInTheBackgroundAndStopsItOnBack() throws Exception {
        StubServer.start();
        // The main screen is built from the intent the launch recorded as its next start, so
        // MainActivity gets what a real launch passes; setup() runs create, start and resume.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                shadowOf(StartTest.launch(context, null)).getNextStartedActivity()).setup();
        MainActivity main = screen.get();
        // The list arrives from a background download, so the test polls until the international
        // list is set; tapping the card earlier would open an empty list.
        StartTest.waitFor(() -> BirdRegistry.internationalBirds != null);
        main.findViewById(R.id.cardViewInternacionais).performClick();
        // Running the queued main-looper work lets the navigation finish, so the list fragment
        // exists before its RecyclerView is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recycler_online_internacional);
        list.getChildAt(0).findViewById(R.id.imgIcoPreInstaladoMaior).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_play_internacional, PlayersTest.destination(main));
        BirdDetailFragment player = (BirdDetailFragment) PlayersTest.current(main);
        assertTrue(BirdRegistry.internationalBirds.contains(player.bird));
        assertEquals(player.bird.name, ((TextView) main.findViewById(R.id.textViewNomePassaro)).getText().toString());
        StartTest.waitFor(() -> player.presenter.birdImage.getDrawable() != null);
        // The song address is the base URL, the fixed path and the bird's fileName plus ".ogg";
        // for a fileName "x" that gives baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/x.ogg".
        assertEquals(DataSource.toDataSource(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + player.bird.fileName + ".ogg"),
                shadowOf(player.presenter.player).getDataSource());
        // The mix holds seven tracks; the SoundTrack at index 1 is checked as a sample of the
        // whole mix.
        assertEquals(7, player.soundMixer.tracks.size());
        SoundTrack bells = (SoundTrack) player.soundMixer.tracks.get(1);
        assertTrue(bells.player.isPlaying());

        // Stopping clears the presenter's player and pauses the mix; resuming creates a new
        // player, which is why the data source is checked again afterwards.
        screen.pause().stop();
        assertNull(player.presenter.player);
        assertFalse(bells.player.isPlaying());
        screen.start().resume();
        assertTrue(bells.player.isPlaying());
        assertEquals(DataSource.toDataSource(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + player.bird.fileName + ".ogg"),
                shadowOf(player.presenter.player).getDataSource());

        // Back returns to the international list destination and leaves both the song and the mix
        // stopped.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_internacional, PlayersTest.destination(main));
        assertNull(player.presenter.player);
        assertFalse(bells.player.isPlaying());
    }
}
