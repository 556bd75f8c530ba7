/*
 * Sets a one-shot AlarmManager alarm that opens SplashScreen with the message's requestCode and
 * the given payload as "requestIntentText". message must be set first. immediate fires the alarm
 * now instead of at dataHora, and persistent wakes the device.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galteno.cantosdepassarosdobrasil.SplashScreen;

/**
 * Opens the app with a message's request at the message's date and time.
 */
public final class MessageAlarm {
    public Object callback;
    public boolean immediate;
    public boolean persistent;
    public MessageRecord message;

    public void schedule(Context context, String payload) throws java.text.ParseException {
        // A dataHora that DATE_FORMAT rejects throws ParseException, so no alarm is set.
        long at = immediate ? System.currentTimeMillis() : ScheduledMessageStore.DATE_FORMAT.parse(message.dataHora).getTime();
        Intent intent = new Intent(context, SplashScreen.class)
                .putExtra("requestCode", message.requestCode)
                .putExtra("requestIntentText", payload)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Alarms for the same message id share one PendingIntent, so setting it again replaces the
        // earlier alarm.
        PendingIntent pending = PendingIntent.getActivity(context, message.id, intent, PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(persistent ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, at, pending);
    }
}
