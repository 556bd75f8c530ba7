/*
 * Tests choosing a bird's song as a notification sound through RingtoneSetter. mayWriteSettings
 * sets the write-settings app op, which Settings.System.canWrite reads. When writing is denied,
 * the app downloads the song and then opens the system's manage-write-settings screen for a
 * result. An OK result, with the permission now granted, makes the app set the sound and show a
 * confirmation dialog. Other tests cover an error when the sound file is missing, and the
 * downloaded and bundled players.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.StubServer;
import unnamed.RingtoneSetter;
import unnamed.BirdRegistry;
import unnamed.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class TonesTest {
    final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws Exception {
        StartTest.mediaPlays();
        StubServer.start();
    }

    @After
    public void clearLists() {
        StartTest.forgetBirdLists();
    }

    /** The app may (or may not) write system settings: the app op the system checks. */
    void mayWriteSettings(boolean allowed) {
        // MODE_ERRORED denies the op and MODE_ALLOWED grants it. The assert confirms that canWrite
        // follows the mode.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        assertEquals(allowed, Settings.System.canWrite(context));
    }

    /**
     * Returns the text of the dialog's standard message view.
     */
    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aSongChosenAsNotificationSoundIsSetOnceTheAppMayWriteSettings() throws Exception {
        mayWriteSettings(false);
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        StartTest.waitFor(() -> BirdRegistry.birds != null);
        main.findViewById(R.id.cardViewMaisPassaros).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) main.findViewById(R.id.recycler_online)).getChildAt(0).findViewById(R.id.imgIcoPreInstaladoMaior).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The tones button opens a choice dialog, and item 1 is the one whose result is the
        // notification-sound message.
        main.findViewById(R.id.imageViewAddsToques).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File tone = new File(context.getFilesDir(), RingtoneSetter.SOUND_FILE);
        // The song is downloaded into SOUND_FILE asynchronously, so the test waits for the file to
        // exist.
        StartTest.waitFor(tone::exists);
        // While writing is still denied, the app opens the manage-write-settings screen for a
        // result with request code 3475.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals(3475, settings.requestCode);

        // The permission is granted before the OK result is delivered. That lets the activity set
        // the notification sound and show its confirmation dialog.
        mayWriteSettings(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Som de notificação adicionado", message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void withoutTheDownloadedFileTheResultIsAnError() {
        mayWriteSettings(true);
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        // soundType is set directly and the result is delivered with no file downloaded. The
        // dialog then shows an error ending with the file's name, and no ringtone is set.
        RingtoneSetter.soundType = 1;
        main.onActivityResult(3475, Activity.RESULT_OK, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(dialog).endsWith(RingtoneSetter.SOUND_FILE));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    }

    /** Opens the Home grid's bird and chooses its song as notification sound: the dialog that ends it. */
    AlertDialog notificationSoundFromGrid(String name) throws Exception {
        MainActivity main = StartTest.openMain(StartTest.launch(context, null));
        PlayersTest.openFromGrid(main, name);
        main.findViewById(R.id.imageViewAddsToques).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(1);
        // The song is fetched asynchronously, so the test waits until a new dialog replaces the
        // choice dialog, then returns that dialog.
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != choice);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDownloadedAndTheBundledPlayersDownloadTheirOwnSongsAsTones() throws Exception {
        mayWriteSettings(true);
        ContentValues row = new ContentValues();
        row.put("id", "101");
        row.put("nome", "Sabiá baixado");
        row.put("image", new byte[]{1, 2, 3});
        row.put("sound", new byte[]{'O', 'g', 'g', 'S', 0, 2});
        // The downloaded bird's row is inserted before launch, so Home's grid lists it alongside
        // the bundled Pássaro 42.
        new DatabaseHelper(context).getWritableDatabase().insert("TABELA_PASSAROS_BAIXADOS_V10", null, row);
        for (String name : new String[]{"Sabiá baixado", "Pássaro 42"}) {
            // The notification sound is cleared before each bird, so the assertNotNull proves this
            // pass set it and not the one before.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, null);
            assertEquals("Som de notificação adicionado", message(notificationSoundFromGrid(name)));
            assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
        }
    }
}
