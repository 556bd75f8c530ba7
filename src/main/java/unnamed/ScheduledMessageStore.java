/*
 * Stores scheduled messages in a local SQLite table and reads them back. Each method opens a
 * database from the helper and closes it in a finally block. Exceptions inside the try blocks are
 * recorded with the crash reporter instead of rethrown. Insertion parses the message's date-time
 * with DATE_FORMAT into epoch milliseconds and uses that value both as the duplicate check and as
 * the key for later icon updates. New rows start unread and not deleted, and a message with a
 * payload also gets a persistent alarm scheduled.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class ScheduledMessageStore {
    public final Context context;
    public final DatabaseHelper dbHelper;

    /**
     * Parses day-month-year plus 24-hour hours and minutes in the default time zone. There are no
     * seconds, so two messages in the same minute map to the same stored millisecond value.
     */
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    public ScheduledMessageStore(final Context context) {
        dbHelper = new DatabaseHelper(context);
        this.context = context;
    }

    /**
     * Returns the messages whose APAGADA flag is 'N', ordered by DATA_HORA. SELECT * is read by
     * position 0 to 7, so this relies on that column order: id, title, message, icon, request
     * code, intent text, date-time, read flag. If reading fails partway, the rows already added
     * are still returned.
     */
    public final ArrayList<MessageRecord> getAllMessages() {
        final ArrayList<MessageRecord> arrMensagens = new ArrayList<>();

        final SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TABLE_MENSAGEM_SCHEDULED_LOCAL WHERE APAGADA = 'N' " +
                "ORDER BY DATA_HORA", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    final MessageRecord messagem = new MessageRecord();

                    messagem.id = cursor.getInt(0);
                    messagem.titulo = cursor.getString(1);
                    messagem.mensagem = cursor.getString(2);

                    // A bad icon blob is recorded and skipped so the rest of the row still loads.
                    // A NULL icon column leaves largeIcon unset.
                    try {
                        if (!cursor.isNull(3)) {
                            messagem.largeIcon = AppUtils.decodeBitmap(cursor.getBlob(3));
                        }
                    } catch (Throwable e) {
                        CrashReporter.getInstance().recordException(e);
                    }

                    messagem.requestCode = cursor.getString(4); // REQUEST_CODE
                    messagem.requestIntentText = cursor.getString(5); // REQUEST_INTENT_TEXT
                    // Rows written by insertMessage hold epoch milliseconds here, which getString
                    // returns as decimal text.
                    messagem.dataHora = cursor.getString(6); // DATA_HORA
                    messagem.lida = cursor.getString(7); // LIDA

                    arrMensagens.add(messagem);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);
        } finally {
            try {
                db.close();
            } catch(Throwable e){
                CrashReporter.getInstance().recordException(e);
            }

            try {
                if(cursor!= null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().recordException(e);
            }
        }

        return arrMensagens;
    }

    /**
     * Inserts the message unless a row with the same parsed date-time already exists, counting
     * rows marked deleted. Duplicates are judged only by DATA_HORA, so two different messages in
     * the same minute keep just the first.
     */
    public final void insertMessage(final MessageRecord mensagem) {
        final DateFormat format = DATE_FORMAT;

        final SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        try {
            SQLiteDatabase dbSel = this.dbHelper.getReadableDatabase();

            // Verifica se já foi adicionado
            boolean jaAdicionada = false;
            // If the date cannot be parsed, the check is skipped and jaAdicionada stays false, so
            // the insert still runs.
            try {
                long dataHoraMsg = format.parse(mensagem.dataHora).getTime();

                try (Cursor cursorExiste = dbSel.rawQuery(
                        "SELECT * FROM TABLE_MENSAGEM_SCHEDULED_LOCAL WHERE DATA_HORA = ?",
                        new String[]{Long.toString(dataHoraMsg)})) {
                    if (cursorExiste.moveToFirst()) {
                        jaAdicionada = true;
                    }
                }
            } catch (Exception ex) {
                CrashReporter.getInstance().recordException(ex);
            }

            if (!jaAdicionada) {
                ContentValues values = new ContentValues();
                values.put("TITULO", mensagem.titulo);
                values.put("MENSAGEM", mensagem.mensagem);
                values.put("REQUEST_CODE", mensagem.requestCode);
                values.put("REQUEST_INTENT_TEXT", mensagem.requestIntentText);

                // An unparseable date stores 0 as DATA_HORA instead of stopping the insert.
                long dataHora = 0;
                try {
                    dataHora = format.parse(mensagem.dataHora).getTime();
                } catch (Throwable e){
                    e.printStackTrace();
                }

                values.put("DATA_HORA", dataHora);
                // New rows start unread and not deleted; markAllAsRead later sets LIDA to 'S'.
                values.put("LIDA", "N");
                values.put("APAGADA", "N");

                db.insert("TABLE_MENSAGEM_SCHEDULED_LOCAL", null, values);

                // An alarm is set up only for newly inserted rows, after the insert. An alarm
                // failure is recorded without undoing the row.
                if (mensagem.payload != null) {
                    try {
                        MessageAlarm alarm = new MessageAlarm();
                        alarm.callback = null;
                        alarm.immediate = false;
                        alarm.persistent = true;
                        alarm.message = mensagem;
                        alarm.schedule(context, mensagem.payload);
                    } catch (Throwable e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                }
            }
        } catch (Throwable e){
            CrashReporter.getInstance().recordException(e);
        } finally {
            // Fecha a operação do banco
            try {
                db.close();
            } catch (Throwable e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Sets LIDA to 'S' on every row, including rows marked deleted.
     */
    public final void markAllAsRead() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        try {
            db.execSQL("UPDATE TABLE_MENSAGEM_SCHEDULED_LOCAL" +
                    " SET LIDA = 'S'");
        } catch (Throwable e){
            CrashReporter.getInstance().recordException(e);
        } finally {
            try {
                db.close();
            } catch (Throwable e){
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Decodes the icon bytes, re-encodes them at quality 100 in CompressFormats.PREFERRED, and
     * stores them on every row whose DATA_HORA equals the parsed date-time. Nothing happens when
     * largeIconBytes is null. An unparseable date or undecodable image throws, is recorded, and
     * leaves the table unchanged.
     */
    public final void updateLargeIcon(final MessageRecord mensagem) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        try {
            if (mensagem.largeIconBytes != null) {
                long dataHoraMsg = 0L;
                dataHoraMsg = DATE_FORMAT.parse(mensagem.dataHora).getTime();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap imageBitmap = BitmapFactory.decodeByteArray(mensagem.largeIconBytes, 0, mensagem.largeIconBytes.length, options);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                imageBitmap.compress(CompressFormats.PREFERRED, 100, bytes);

                ContentValues values = new ContentValues();
                values.put("LARGE_ICON", bytes.toByteArray());

                db.update("TABLE_MENSAGEM_SCHEDULED_LOCAL", values,
                        "DATA_HORA = ?", new String[] { Long.toString(dataHoraMsg) });
            }
        } catch (Throwable e){
            CrashReporter.getInstance().recordException(e);
        } finally {
            try {
                db.close();
            } catch (Throwable e){
                CrashReporter.getInstance().recordException(e);
            }
        }
    }
}
