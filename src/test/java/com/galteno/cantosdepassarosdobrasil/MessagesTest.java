/*
 * Checks the message pipeline. A boot broadcast schedules job 7541, and the job service fetches a
 * message from the stub server, stores it in two SQLite tables and posts notification 7541.
 * ComponentHolder.onSuccess is also fed raw response bytes directly, to check repeats, tips and
 * request codes. On the screen side, the messages list shows stored rows and marks them read, and
 * MessageDialogActivity shows a single message and handles its link according to tipoIntent. The
 * tests observe results only through the database, the shadow notification manager and the
 * recorded intents.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.galteno.cantosdepassarosdobrasil.database.entity.Mensagem;
import com.galteno.cantosdepassarosdobrasil.service.NotificationJobScheduler;
import com.galteno.cantosdepassarosdobrasil.service.ServiceJobReceiver;
import com.galteno.cantosdepassarosdobrasil.ui.mensagens.MensagemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;
import unnamed.ComponentHolder;
import unnamed.DatabaseHelper;
import unnamed.MessageNotifier;
import unnamed.MessageRecord;
import unnamed.ScheduledMessageStore;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The shadow of this manager records posted notifications, so tests read them by id or count
     * them.
     */
    final NotificationManager notifications = context.getSystemService(NotificationManager.class);
    /**
     * The stub server's message files live here; the dialog test reads its image from this folder.
     */
    static final File DATA = new File(StubServer.DATA, "cantospassaros/cantos/baixar_v4/mensagem");

    SQLiteDatabase db() {
        // Each call opens a fresh helper on the app's database file, so rows written by app code
        // through its own helper are visible here.
        return new DatabaseHelper(context).getReadableDatabase();
    }

    long rows(String table) {
        return DatabaseUtils.queryNumEntries(db(), table);
    }

    @Test
    public void bootSchedulesTheMessageJob() {
        // The receiver is called directly with BOOT_COMPLETED; the pending job with id 7541 must
        // point at NotificationJobScheduler.
        new ServiceJobReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(7541);
        assertEquals(NotificationJobScheduler.class.getName(), job.getService().getClassName());
    }

    @Test
    public void theJobFetchesStoresAndNotifiesTheMessageWithItsImages() throws Exception {
        // The permission is granted so that posting a notification is not refused on API levels
        // that require it.
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StubServer.start();
        // The job is started directly with null parameters; its fetch finishes asynchronously,
        // which is why the loop below polls.
        Robolectric.buildService(NotificationJobScheduler.class).create().get().onStartJob(null);
        byte[] stored = null;
        Notification posted = null;
        // Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper each time,
        // until the stored icon exists and the notification with its large icon has been posted.
        for (int i = 0; i < 100 && (stored == null || posted == null || posted.getLargeIcon() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            posted = shadowOf(notifications).getNotification(7541);
            try (Cursor c = db().rawQuery("SELECT LARGE_ICON FROM TABLE_MENSAGEM_SCHEDULED_LOCAL", null)) {
                stored = c.moveToFirst() ? c.getBlob(0) : null;
            }
        }
        assertEquals("Canto novo", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ouça o canto do sabiá", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("CantosDePassarosBrasileiros:notify", posted.getChannelId());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());
        // The request code travels as the string "4", not as an int.
        assertEquals("4", open.getStringExtra("requestCode"));
        // The notification's icon is the first image, the stored one the second.
        assertEquals(4, posted.getLargeIcon().loadDrawable(context).getIntrinsicWidth());
        // The images differ in width (4 against 8), which shows which image went to which place.
        assertEquals(8, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        assertEquals(1, rows("TABLE_MENSAGEM_SCHEDULED_LOCAL"));
        // The fetched message is also written to TABLE_MENSAGEM_SCHEDULED, where it is marked read
        // with lida = 'S'.
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "TABLE_MENSAGEM_SCHEDULED", "lida = 'S'"));
    }

    @Test
    public void aRepeatedMessageIsStoredOnceAndNoOrATipPostsNothing() {
        // The holder is built with 18 and a MessageNotifier around a created job service;
        // onSuccess takes the response bytes as a download would deliver them.
        ComponentHolder holder = new ComponentHolder(18, new MessageNotifier(
                Robolectric.buildService(NotificationJobScheduler.class).create().get()));
        // Bytes that are not a message JSON store nothing and post nothing.
        holder.onSuccess("no".getBytes());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, rows("TABLE_MENSAGEM_SCHEDULED_LOCAL"));
        byte[] message = "{\"titulo\": \"t\", \"mensagem\": \"m\", \"dataHora\": \"02-01-2030 10:00\"}".getBytes();
        holder.onSuccess(message);
        assertEquals(1, shadowOf(notifications).size());
        // All notifications are cleared so that the count after the repeat shows whether it posted
        // again.
        notifications.cancelAll();
        // The identical bytes give no new notification and no new row in either table, so a repeat
        // is recognised.
        holder.onSuccess(message);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(1, rows("TABLE_MENSAGEM_SCHEDULED_LOCAL"));
        assertEquals(1, rows("TABLE_MENSAGEM_SCHEDULED"));
        // A message with isTip "true" adds a second row to TABLE_MENSAGEM_SCHEDULED but posts no
        // notification.
        holder.onSuccess("{\"mensagem\": \"dica\", \"dataHora\": \"03-01-2030 10:00\", \"isTip\": \"true\"}".getBytes());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(2, rows("TABLE_MENSAGEM_SCHEDULED"));
    }

    @Test
    public void eachMessagesNotificationOpensWithItsOwnRequestCode() {
        ComponentHolder holder = new ComponentHolder(18, new MessageNotifier(
                Robolectric.buildService(NotificationJobScheduler.class).create().get()));
        for (String code : new String[]{"4", "5"}) {
            // Each message has its own title, date and request code, so the second one is not
            // taken for a repeat of the first.
            holder.onSuccess(("{\"titulo\": \"t" + code + "\", \"dataHora\": \"0" + code + "-01-2030 10:00\","
                    + " \"requestCode\": \"" + code + "\", \"requestIntentText\": \"a&b\"}").getBytes());
            // Both messages post under id 7541, so the second replaces the first, and its content
            // intent must carry the newer code.
            Notification posted = shadowOf(notifications).getNotification(7541);
            assertEquals(code, shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("requestCode"));
        }
    }

    /**
     * Set by showMessages so that a test can press back on the main screen afterwards.
     */
    MainActivity main;

    /** Starts the app and taps Home's messages shortcut. */
    MensagemFragment showMessages() {
        main = StartTest.openMain(StartTest.launch(context, null));
        main.findViewById(R.id.imageViewMensagem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MensagemFragment) PlayersTest.current(main);
    }

    @Test
    public void theMessagesScreenListsTheStoredMessageAndMarksItRead() {
        MessageRecord record = new MessageRecord();
        record.titulo = "Canto novo";
        record.mensagem = "Ouça";
        record.dataHora = "01-01-2030 10:00";
        new ScheduledMessageStore(context).insertMessage(record);
        // insertMessage stores the record as unread, with LIDA = 'N'.
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "TABLE_MENSAGEM_SCHEDULED_LOCAL", "LIDA = 'N'"));
        MensagemFragment fragment = showMessages();
        RecyclerView list = fragment.recyclerView;
        // The RecyclerView creates child rows only after measure and layout, so a fixed 480x800
        // pass is run before getChildAt(0) is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Canto novo", ((TextView) list.getChildAt(0).findViewById(R.id.tituloMensagem)).getText().toString());
        // Opening the screen marks the stored message read, leaving no row with LIDA = 'N'.
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "TABLE_MENSAGEM_SCHEDULED_LOCAL", "LIDA = 'N'"));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView badge = main.findViewById(R.id.imageViewMensagem);
        // Back on Home, the messages shortcut shows the notification_alarm mipmap, identified by
        // the resource it was created from.
        assertEquals(R.mipmap.notification_alarm, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEmptyStoreShowsTheNoMessagesText() {
        MensagemFragment fragment = showMessages();
        // With no stored rows, the empty text is shown and the list is hidden.
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }

    /**
     * Builds a message with a link; tipoIntent chooses how the dialog treats it. "http" opens
     * HttpViewActivity, while "google_play" turns linkView into a link that fires ACTION_VIEW.
     */
    static Mensagem message(String tipoIntent) {
        Mensagem m = new Mensagem();
        m.titulo = "Canto novo";
        m.mensagem = "Ouça";
        m.tipoIntent = tipoIntent;
        m.strLink = "http://127.0.0.1:8765/x";
        m.textoLink = "Abrir";
        return m;
    }

    @Test
    public void theDialogShowsTheMessageAndItsHttpLinkOpensTheWebScreen() throws Exception {
        Mensagem m = message("http");
        // The image bytes come from the server's data folder, so the dialog has an image to show.
        m.imageBytes = Files.readAllBytes(new File(DATA, "imagem.png").toPath());
        MessageDialogActivity dialog = Robolectric.buildActivity(MessageDialogActivity.class,
                new Intent(context, MessageDialogActivity.class).putExtra("mensagem", m)).setup().get();
        assertTrue(dialog.getWindow().isFloating());
        assertEquals("Canto novo", ((TextView) dialog.getWindow().getDecorView().findViewById(android.R.id.title)).getText().toString());
        assertEquals("Ouça", ((TextView) dialog.findViewById(R.id.mensagemView)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imageView)).getDrawable());
        // For an "http" message the web screen is already started during setup, with no click, and
        // the link goes in the "url" extra.
        Intent web = shadowOf(dialog).getNextStartedActivity();
        assertEquals(HttpViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/x", web.getStringExtra("url"));
        HttpViewActivity page = Robolectric.buildActivity(HttpViewActivity.class, web).setup().get();
        assertNotNull(page.getSupportActionBar());
        dialog.findViewById(R.id.sairView).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aGooglePlayMessageMakesItsTextALinkAndAnImagelessOneHidesTheImage() {
        MessageDialogActivity dialog = Robolectric.buildActivity(MessageDialogActivity.class,
                new Intent(context, MessageDialogActivity.class).putExtra("mensagem", message("google_play"))).setup().get();
        // A message without imageBytes hides the image view.
        assertEquals(View.GONE, dialog.findViewById(R.id.imageView).getVisibility());
        TextView link = dialog.findViewById(R.id.linkView);
        assertEquals("Abrir", link.getText().toString());
        link.performClick();
        Intent view = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8765/x", view.getDataString());
    }

    @Test
    public void aGooglePlayLinkThatNoAppTakesIsRecordedAndTheDialogStays() {
        // With checkActivities(true) the ACTION_VIEW link resolves nowhere, so the dialog stays
        // open and shows the snackbar instead.
        shadowOf((Application) context).checkActivities(true);
        MessageDialogActivity dialog = Robolectric.buildActivity(MessageDialogActivity.class,
                new Intent(context, MessageDialogActivity.class).putExtra("mensagem", message("google_play"))).setup().get();
        dialog.findViewById(R.id.linkView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isFinishing());
        assertEquals(context.getString(R.string.aplicativo_nao_encontrado),
                ((TextView) dialog.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }
}
