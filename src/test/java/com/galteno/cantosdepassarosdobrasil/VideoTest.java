/*
 * Robolectric tests of the app's video features: Home's video row opening VideoFragment,
 * VideoActivity's paged list of videos, and ExibeVideoActivity playing one file full screen. Each
 * test starts the local StubServer, builds activities through Robolectric and runs the main looper
 * by hand, so posted work and navigation finish before the asserts. Playback is driven by calling
 * the listeners that ShadowVideoView captured, since the shadow never prepares or fails on its
 * own. AppConfig's video fields are static and shared by every test, which is why noVideo clears
 * them around each one.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galteno.cantosdepassarosdobrasil.ui.video.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import server.StubServer;
import unnamed.AppConfig;
import unnamed.BirdCatalog;
import unnamed.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The application context that Robolectric builds for each test; other tests use it to read
     * stored state and reach system services.
     */
    final Context context = ApplicationProvider.getApplicationContext();

    /** The settings stay for the process: each test starts and ends with none. */
    @Before
    @After
    public void noVideo() {
        // Both fields are set to null in one chained assignment. openVideo waits for videoUrl to
        // become non-null, so a value left from an earlier test would end that wait before the
        // splash has fetched the settings.
        AppConfig.videoUrl = AppConfig.videoOrientation = null;
        AppConfig.showRateDialog = false;
    }

    /**
     * Starts the app from the launcher with the server stand-in; the settings that the splash asked
     * for show on Home, whose video row is tapped.
     */
    static VideoFragment openVideo(MainActivity[] main) throws Exception {
        // main is a one-element array that acts as an out-parameter, because the method already
        // returns the fragment. start returns at once if a server is running or the port is taken,
        // so calling it in every test is harmless.
        StubServer.start();
        SplashScreen splash = StartTest.launch(ApplicationProvider.getApplicationContext(), null);
        // Polls until the splash's settings request has filled videoUrl; opening Main any earlier
        // could leave the video row hidden.
        StartTest.waitFor(() -> AppConfig.videoUrl != null);
        main[0] = StartTest.openMain(splash);
        assertEquals(View.VISIBLE, main[0].findViewById(R.id.linearVideo).getVisibility());
        main[0].findViewById(R.id.imageViewVideo).performClick();
        // Runs the navigation posted by the click, so the shown fragment is the video screen
        // before it is cast.
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoFragment) PlayersTest.current(main[0]);
    }

    /** Whether a TextView under root shows text (the snackbars are added to the window's content). */
    static boolean shows(View root, String text) {
        // contentEquals compares the CharSequence by its characters, so styled or spanned text
        // still matches a plain String. The search is depth-first and stops at the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Covers the whole path: the served settings, the row tap, landscape playback, then back to
     * portrait with the row's icon changed.
     */
    @Test
    public void theServedSettingsShowHomesVideoRowWhichPlaysTheServedVideoInLandscape() throws Exception {
        MainActivity[] started = new MainActivity[1];
        VideoFragment fragment = openVideo(started);
        MainActivity main = started[0];
        ShadowVideoView video = shadowOf(fragment.videoView);
        assertEquals(ServerConfig.baseUrl + "/cantospassaros/cantos/vi_t/102.mp4", video.getVideoURIString());
        // Opening the video must already have recorded it as seen.
        assertFalse(BirdCatalog.isVideoNew(context, "102.mp4"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // Simulates the end of preparation; this should hide the progress layout and start
        // playback.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, fragment.progressLayout.getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        main.onBackPressed();
        // Lets the back navigation run before the orientation is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        ImageView row = main.findViewById(R.id.imageViewVideo);
        // The drawable is identified by the resource id it was created from.
        assertEquals(R.mipmap.videoplaymono_105945, shadowOf(row.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPlaybackErrorShowsTheErroVideoSnackbar() throws Exception {
        MainActivity[] main = new MainActivity[1];
        VideoFragment fragment = openVideo(main);
        // True means the fragment handled the error, so VideoView shows no dialog of its own.
        assertTrue(shadowOf(fragment.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Snackbars are attached under the window's decor view, so the search starts there.
        assertTrue(shows(main[0].getWindow().getDecorView(), main[0].getString(R.string.erro_video)));
    }

    /**
     * Polls at most 100 times. Each round sleeps 50 ms of real time, letting background loads run,
     * then advances the looper clock by 50 ms so their posted results are delivered. The check is
     * for an exact count, so extra items fail too.
     */
    static void awaitItems(RecyclerView grid, int count) throws InterruptedException {
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(count, grid.getAdapter().getItemCount());
    }

    /** Opens VideoActivity by its Intent with the server stand-in and waits for its first page. */
    VideoActivity openVideoList() throws Exception {
        StubServer.start();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent(context, VideoActivity.class)).setup().get();
        // The first page holds 10 videos.
        awaitItems(activity.findViewById(R.id.recycler_view_layour_recycler_videos), 10);
        return activity;
    }

    @Test
    public void videoActivityListsTheServersVideosAndLoadsTheNextPageWhenDraggedToTheEnd() throws Exception {
        VideoActivity activity = openVideoList();
        RecyclerView grid = activity.findViewById(R.id.recycler_view_layour_recycler_videos);
        assertEquals(1, activity.getPage());
        long t = SystemClock.uptimeMillis();
        // A synthetic drag with one downTime and rising event times: the finger goes from y 350 up
        // to 0, which scrolls the grid to its end and triggers the next page.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 350, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 250, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 0, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 0, 0));
        // The second page adds 2 more items, for 12 in all, and the page counter becomes 2.
        awaitItems(grid, 12);
        assertEquals(2, activity.getPage());
    }

    @Test
    public void aTapOnTheSecondVideoPlaysItFullScreen() throws Exception {
        VideoActivity activity = openVideoList();
        RecyclerView grid = activity.findViewById(R.id.recycler_view_layour_recycler_videos);
        // setup() has already laid out the grid, so position 1 (the second video) has a view
        // holder.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The shadow records the start request instead of launching the activity; this reads that
        // Intent.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExibeVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(ServerConfig.baseUrl + "/cantospassaros/videos/v2.mp4", play.getStringExtra("url"));
        assertEquals("v2.mp4", play.getStringExtra("nome_arquivo"));
        // The default is false, so true proves the list set the flag.
        assertTrue(play.getBooleanExtra("inverter", false));
    }

    @Test
    public void offlineVideoActivityShowsSemConexaoAndLoadsNothing() {
        // With no active network the app should treat the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, new Intent(context, VideoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.sem_conexao)));
        // No adapter means no list was ever built.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view_layour_recycler_videos)).getAdapter());
    }

    @Test
    public void exibeVideoActivityLoopsTheUrlInLandscapeWhenInverter() throws Exception {
        Intent intent = new Intent(context, ExibeVideoActivity.class).putExtra("url", "http://127.0.0.1:8765/v/1.mp4")
                .putExtra("inverter", true).putExtra("nome_arquivo", "1.mp4");
        ExibeVideoActivity activity = Robolectric.buildActivity(ExibeVideoActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1:8765/v/1.mp4", video.getVideoURIString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // For any data source, reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        // The prepared listener must set looping on the player it is given.
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
