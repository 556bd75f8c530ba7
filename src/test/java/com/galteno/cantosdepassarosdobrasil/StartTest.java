/*
 * Starts the app the way the launcher does, running the splash screen and then MainActivity, and
 * holds helpers that the other test classes share. launch plays the splash for five seconds of
 * virtual time. openMain then builds the MainActivity that the splash started. mediaPlays,
 * forgetBirdLists and waitFor prepare or reset process-wide state and wait for network results on
 * the main looper. The tests check the application class, the first-run counter and the saved
 * guid, and how the splash handles request extras.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.galteno.cantosdepassarosdobrasil.ads.openapp.MyOpenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.BirdRegistry;
import unnamed.CurrentBirdHolder;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final Context context = ApplicationProvider.getApplicationContext();

    /** Starts the manifest's launcher as the system would, and lets the splash animation end. */
    static SplashScreen launch(Context context, Intent extras) {
        // The manifest's launcher intent is used so the tests enter the app through the same
        // activity the system would. Any extras are merged into that intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, intent).setup();
        // The looper is paused, so five seconds of virtual time must pass for the splash animation
        // to end and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash.get();
    }

    /** MediaPlayer plays any source for a second. */
    static void mediaPlays() {
        // The MediaInfo gives every source a duration of 1000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The server's bird lists stay for the process: a test that loads them forgets them. */
    static void forgetBirdLists() {
        // The chained assignment sets all three lists to null, and birdMap is cleared after them.
        BirdRegistry.birds = BirdRegistry.onlineBirds = BirdRegistry.internationalBirds = null;
        BirdRegistry.birdMap = null;
    }

    /** Idles the main looper (where Volley delivers) until the condition holds, for 10 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms give the ten seconds. Sleeping lets background network
        // threads finish, and idling runs the responses they posted. The final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static MainActivity openMain(SplashScreen splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must have started MainActivity. The same intent, extras included, is then
        // used to build and set up that activity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launcherSplashOpensMainWithDrawerShell() {
        assertTrue(context instanceof MyOpenApplication);
        // The application object is MyOpenApplication, and it has created its ad manager before
        // any activity starts.
        assertNotNull(MyOpenApplication.appOpenAdManager);
        SplashScreen splash = launch(context, null);
        // The splash finishes itself after starting MainActivity.
        assertTrue(splash.isFinishing());
        MainActivity main = openMain(splash);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertSame(toolbar, main.binding.appBarMain.toolbar);
        assertNotNull(main.getSupportActionBar());
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertNotNull(main.findViewById(R.id.nav_view));
    }

    @Test
    public void firstRunWritesOneLaterRunsTwoAndTheGuidIsKept() throws Exception {
        // animacao.dat holds the launch count, "1" after the first launch and "2" after the
        // second. The guid is written to guidPrefs on the first launch and stays the same on later
        // ones.
        File flag = new File(context.getFilesDir(), "animacao.dat");
        launch(context, null);
        assertEquals("1", new String(Files.readAllBytes(flag.toPath())));
        String guid = context.getSharedPreferences("guidPrefs", Context.MODE_PRIVATE).getString("guid", null);
        assertNotNull(guid);
        launch(context, null);
        assertEquals("2", new String(Files.readAllBytes(flag.toPath())));
        assertEquals(guid, context.getSharedPreferences("guidPrefs", Context.MODE_PRIVATE).getString("guid", null));
    }

    @Test
    public void requestExtrasSetTheirFlagReachHomeAndMarkMessagesRead() {
        // An unread, undeleted message row is inserted, and the launch must mark every message
        // read.
        ContentValues unread = new ContentValues();
        unread.put("TITULO", "t");
        unread.put("LIDA", "N");
        unread.put("APAGADA", "N");
        new DatabaseHelper(context).getWritableDatabase().insert("TABLE_MENSAGEM_SCHEDULED_LOCAL", null, unread);
        Intent extras = new Intent().putExtra("requestCode", "4").putExtra("requestIntentText", "http://127.0.0.1/x");
        SplashScreen splash = launch(context, extras);
        // Request code "4" sets hasRequest4 and passes type 4 and the request text on through
        // CurrentBirdHolder.
        assertTrue(splash.hasRequest4);
        assertEquals(4, CurrentBirdHolder.type);
        assertEquals("http://127.0.0.1/x", CurrentBirdHolder.data);
        assertEquals(0, DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(),
                "TABLE_MENSAGEM_SCHEDULED_LOCAL", "LIDA = 'N'"));
    }

    @Test
    public void aNonNumericRequestCodeKeepsTheTextAndSetsNoFlag() {
        // A request code that is not numeric keeps its text but leaves requestCode at 0 and every
        // hasRequest flag false.
        Intent extras = new Intent().putExtra("requestCode", "x").putExtra("requestIntentText", "a&b");
        SplashScreen splash = launch(context, extras);
        assertEquals("a&b", splash.requestIntentText);
        assertEquals(0, splash.requestCode);
        assertFalse(splash.hasRequest1 || splash.hasRequest2 || splash.hasRequest3 || splash.hasRequest4 || splash.hasRequest5);
    }
}
