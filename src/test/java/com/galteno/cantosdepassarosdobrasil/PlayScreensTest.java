/*
 * Checks the older activity-based player screens, each built from an Intent. PlayActivity is
 * tested for play/pause, favourites, download, timer, ringtone copying and its sound-type menu,
 * alongside the timer, info, rating and play-all screens. Extra keys and some file names come from
 * StringCipher.decrypt or StringDecoder.decode, called with the same numbers the screens use.
 * Private fields are read by reflection through field(). Before each test, every shadow media
 * player reports a four-hour duration with no preparation delay, so songs prepare at once and keep
 * playing.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TableLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import unnamed.ActivityHelper;
import unnamed.Bird;
import unnamed.BirdCatalog;
import unnamed.DatabaseHelper;
import unnamed.RatingStore;
import unnamed.StringCipher;
import unnamed.StringDecoder;

/** The old player screens, each started by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreensTest {
    final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void mediaPlays() {
        // 4 * 3600 * 1000 ms is 14,400,000 ms, or four hours, well past the 91 minutes the timer
        // test advances, so a song never ends by itself during a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4 * 3600 * 1000, 0));
    }

    static void idle() {
        // Runs queued main-looper work, such as the callbacks from a finished prepare.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class's own fields, not inherited ones, and
        // throws NoSuchFieldException when the name is absent.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** The player on a bundled bird, as the hidden item extra (same number as the screen's) gives it. */
    PlayActivity play() {
        Intent intent = new Intent(context, PlayActivity.class)
                .putExtra(StringCipher.decrypt(-280910229425536L), BirdCatalog.birds[0]);
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void playerPlaysPausesAndTogglesTheFavourite() throws Exception {
        PlayActivity activity = play();
        assertTrue(activity.getPlayer().isPlaying());
        activity.findViewById(R.id.imageViewPlayPause).performClick();
        assertFalse(activity.getPlayer().isPlaying());
        activity.findViewById(R.id.imageViewPlayPause).performClick();
        // Pausing takes effect at once, but resuming only shows as playing after the looper has
        // been idled.
        idle();
        assertTrue(activity.getPlayer().isPlaying());

        // A separate helper on the same favourites store shows whether each click added or removed
        // the bird.
        ActivityHelper favorites = new ActivityHelper(context);
        activity.findViewById(R.id.addFavorito).performClick();
        assertTrue(favorites.isFavorite(BirdCatalog.birds[0]));
        activity.findViewById(R.id.addFavorito).performClick();
        assertFalse(favorites.isFavorite(BirdCatalog.birds[0]));

        // The download's address is hidden, so it fails: its button comes back.
        View download = activity.findViewById(R.id.downloadBaixarOnline);
        download.performClick();
        // The button hides while the download runs, and waitFor polls until it shows again.
        assertEquals(View.GONE, download.getVisibility());
        StartTest.waitFor(() -> download.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, download.getVisibility());
    }

    @Test
    public void timerReturnsTheMinutesAndThePlayerStopsThen() {
        PlayActivity activity = play();
        activity.findViewById(R.id.addTimer).performClick();
        // The timer is started for a result; the same request intent builds TimerActivity and
        // later carries the result back to the player.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, request).setup().get();
        ((NumberPicker) timer.findViewById(R.id.numberPickerHora)).setValue(1);
        ((NumberPicker) timer.findViewById(R.id.numberPickerMinuto)).setValue(30);
        timer.findViewById(R.id.textViewOk).performClick();
        assertTrue(timer.isFinishing());
        assertEquals(1, shadowOf(timer).getResultCode());
        Intent result = shadowOf(timer).getResultIntent();
        // 1 hour and 30 minutes gives 1 * 60 + 30 = 90 minutes in the result extra, with result
        // code 1.
        assertEquals(90, result.getIntExtra(StringCipher.decrypt(-248083794382208L), 0));

        shadowOf(activity).receiveResult(request, 1, result);
        // At 89 minutes the song still plays; after 2 more minutes (91) it has stopped, so the
        // stop falls at the 90-minute mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(89));
        assertTrue(activity.getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(activity.getPlayer().isPlaying());
    }

    @Test
    public void timerCancelReturnsNothing() {
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        timer.findViewById(R.id.textViewCancela).performClick();
        assertTrue(timer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(timer).getResultCode());
    }

    /** A downloaded bird, "Sabiá" (id 77), whose stored song is 4, 5, 6. */
    void storeSabia() {
        ContentValues row = new ContentValues();
        row.put("id", "77");
        row.put("nome", "Sabiá");
        row.put("image", new byte[]{1});
        row.put("sound", new byte[]{4, 5, 6});
        // The row is written directly into the downloaded-birds table, as a finished download
        // would leave it.
        new DatabaseHelper(context).getWritableDatabase().insert("TABELA_PASSAROS_BAIXADOS_V10", null, row);
    }

    @Test
    public void downloadedBirdNamedInTheExtraPlaysFromItsStoredSong() throws Exception {
        storeSabia();
        // Here the extra holds a bird's name; the player finds the downloaded bird by that name
        // and writes its stored sound to play_file.ogg in the cache folder before playing it.
        Intent intent = new Intent(context, PlayActivity.class).putExtra(StringCipher.decrypt(-280807150210432L), "Sabiá");
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        idle();
        assertTrue(activity.getPlayer().isPlaying());
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(new File(context.getCacheDir(), "play_file.ogg").toPath()));
    }

    @Test
    public void anOnlineBirdsToneIsCopiedFromItsStoredSong() throws Exception {
        storeSabia();
        Intent intent = new Intent(context, PlayActivity.class)
                .putExtra(StringCipher.decrypt(-280910229425536L), new Bird("77", "Sabiá"));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        idle();
        // The ringtone type is chosen before copying.
        activity.selectRingtoneType(RingtoneManager.TYPE_RINGTONE);
        File copies = new File(context.getFilesDir(), StringCipher.decrypt(-279806422830464L));
        // The test creates the destination folder itself, under the app's files folder, before
        // copying.
        copies.mkdirs();
        // copyBirdToFile(false) returns true, and the copy, named from the id "77" plus a decoded
        // suffix, holds the stored bytes 4, 5, 6.
        assertTrue(activity.copyBirdToFile(false));
        assertArrayEquals(new byte[]{4, 5, 6},
                Files.readAllBytes(new File(copies, "77" + StringCipher.decrypt(-279711933549952L)).toPath()));
    }

    @Test
    public void infoOpensTheInfoScreenWhichLoadsItsUrl() {
        PlayActivity activity = play();
        activity.findViewById(R.id.imageInfo).performClick();
        // The info button only has to start InfoActivity; the URL loading is checked below with an
        // intent the test builds itself.
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Intent intent = new Intent(context, InfoActivity.class)
                .putExtra(StringDecoder.decode(-253426733698432L), "http://127.0.0.1:8765/info.html");
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        WebView webView = info.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:8765/info.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void ratingSavesEachChoiceAndYesOpensTheStore() {
        int[] buttons = {R.id.textAvaliarSim, R.id.textAvaliasNao, R.id.textAvaliarMaistarde};
        String[] statuses = {"sim", "nao", "mais_tarde"};
        // The rating store keeps its value across iterations, so the counts are cumulative: 1 on
        // the third button means "sim" and "nao" leave the count at 0 and only "mais_tarde" raises
        // it.
        long[] counts = {0, 0, 1};
        for (int i = 0; i < 3; i++) {
            AvaliacaoActivity rating = Robolectric.buildActivity(AvaliacaoActivity.class).setup().get();
            rating.findViewById(buttons[i]).performClick();
            assertTrue(rating.isFinishing());
            RatingStore.RatingInfo saved = new RatingStore(context).load();
            assertEquals(statuses[i], saved.status);
            assertEquals(counts[i], saved.count);
            Intent next = shadowOf(rating).getNextStartedActivity();
            // Only "sim" starts the store page for this package; the other two start nothing.
            assertEquals(i == 0 ? "market://details?id=" + context.getPackageName() : null,
                    next == null ? null : next.getDataString());
        }
    }

    @Test
    public void playAllStartsTwoLoopsAtOnceAndStopsThemOnBack() throws Exception {
        PlayAllActivity activity = Robolectric.buildActivity(PlayAllActivity.class).setup().get();
        TableLayout table = activity.findViewById(R.id.tableLayoutScroll);
        // The table has two rows per catalog bird; the play icons in rows 0 and 2 are tapped,
        // giving two entries.
        assertEquals(2 * BirdCatalog.birds.length, table.getChildCount());
        for (int row : new int[]{0, 2}) {
            ((ViewGroup) table.getChildAt(row)).getChildAt(0).findViewById(R.id.imgIconPlay).performClick();
        }
        idle();
        // The map of running players is private, so it is read by reflection; the cast is
        // unchecked.
        Map<?, MediaPlayer> players = (Map<?, MediaPlayer>) field(activity, "players");
        // The players are copied into a list because back empties the map.
        ArrayList<MediaPlayer> started = new ArrayList<>(players.values());
        assertEquals(2, started.size());
        for (MediaPlayer player : started) {
            assertTrue(player.isPlaying() && player.isLooping());
        }
        activity.onBackPressed();
        assertTrue(players.isEmpty());
        for (MediaPlayer player : started) {
            // END is the shadow state of a released MediaPlayer.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void playAllStartsASoundOnTheTapAfterItFailedToOpen() throws Exception {
        PlayAllActivity activity = Robolectric.buildActivity(PlayAllActivity.class).setup().get();
        TableLayout table = activity.findViewById(R.id.tableLayoutScroll);
        View play = ((ViewGroup) table.getChildAt(0)).getChildAt(0).findViewById(R.id.imgIconPlay);
        // A null media info makes opening the source fail, so the first tap leaves the map empty.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        play.performClick();
        Map<?, MediaPlayer> players = (Map<?, MediaPlayer>) field(activity, "players");
        assertTrue(players.isEmpty());
        // Restoring the four-hour media info lets the second tap play, showing that the failed
        // attempt left nothing behind that blocks a retry.
        mediaPlays();
        play.performClick();
        idle();
        assertTrue(players.values().iterator().next().isPlaying());
    }

    @Test
    public void soundTypeMenuReportsTheChoiceToThePlayer() throws Exception {
        PlayActivity activity = play();
        activity.findViewById(R.id.addToAlarm).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        MenuItensPlayActivity menu = Robolectric.buildActivity(MenuItensPlayActivity.class, request).setup().get();
        // The menu lists four choices; after clicking item 1 the player's ringtoneType is 2, even
        // though the test delivers no result, so the menu reports the choice to the player itself.
        assertEquals(4, menu.getListView().getCount());
        shadowOf(menu.getListView()).performItemClick(1);
        assertTrue(menu.isFinishing());
        assertEquals(2, field(activity, "ringtoneType"));
        // The permission asked for next is hidden: the job ends there.
        assertEquals(747, shadowOf(activity).getLastRequestedPermission().requestCode);

        menu = Robolectric.buildActivity(MenuItensPlayActivity.class, request).setup().get();
        // Choosing item 3 finishes the player activity.
        shadowOf(menu.getListView()).performItemClick(3);
        assertTrue(activity.isFinishing());
    }
}
