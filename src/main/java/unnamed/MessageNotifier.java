/*
 * Posts one app notification from a MessageRecord. show looks up or creates the notification
 * channel, then builds a launcher intent to SplashScreen that carries the message's request code
 * and text as extras. It wraps that intent in a PendingIntent and posts the built notification
 * under a fixed id. The scheduler serves as the Android Context for all of these steps. The fields
 * hold the objects made by the latest show call, so each call replaces them. The constructor also
 * refills the shared static list of language codes.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.SplashScreen;
import com.galteno.cantosdepassarosdobrasil.service.NotificationJobScheduler;

import java.util.ArrayList;

public final class MessageNotifier {
	public Intent intent;
	public PendingIntent pendingIntent;
	public NotificationChannel channel;
	public NotificationManager notificationManager;

	public NotificationCompat.Builder builder;

	public final NotificationJobScheduler scheduler;

	public static final ArrayList SUPPORTED_LANGUAGES;
	public static final String SCHEDULE_FILE;

	static {
		SCHEDULE_FILE = "/ultima_mensagem_scheduled_pt.json";
		SUPPORTED_LANGUAGES = new ArrayList();
	}

	public MessageNotifier(NotificationJobScheduler scheduler) {
		this.scheduler = scheduler;
		ArrayList languages = SUPPORTED_LANGUAGES;
		// Filled anew by each notifier, so the shared list holds each code once.
		languages.clear();
		languages.add("en");
		languages.add("es");
		languages.add("pt");
		languages.add("en_GB");
		languages.add("en_US");
		languages.add("en_CA");
		languages.add("en_AU");
		languages.add("es_AR");
		languages.add("es_BO");
		languages.add("es_CL");
		languages.add("es_CO");
		languages.add("es_CR");
		languages.add("es_DO");
		languages.add("es_EC");
		languages.add("es_ES");
		languages.add("es_GT");
		languages.add("es_HN");
		languages.add("es_MX");
		languages.add("es_NI");
		languages.add("es_PA");
		languages.add("es_PE");
		languages.add("es_PR");
		languages.add("es_PY");
		languages.add("es_SV");
		languages.add("es_US");
		languages.add("es_UY");
		languages.add("es_VE");
		languages.add("pt_BR");
		languages.add("pt_PT");
	}

	/**
	 * Only the build-and-notify steps inside the try are wrapped into NotificationException; the
	 * channel and intent steps before it pass on their own exceptions.
	 */
	public final void show(MessageRecord pushMessage) throws NotificationException {
		Context context = this.scheduler;

		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		this.builder = new NotificationCompat.Builder(context, "CantosDePassarosBrasileiros:notify");
		// An existing channel is reused as it is, so the name, vibration and badge settings below
		// apply only when the channel is first created.
		this.channel = this.notificationManager.getNotificationChannel("CantosDePassarosBrasileiros:notify");
		if (this.channel == null) {
			this.channel = new NotificationChannel("CantosDePassarosBrasileiros:notify", context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			this.channel.enableVibration(true);
			this.channel.setVibrationPattern(new long[]{100, 100});
			this.channel.setShowBadge(true);
			this.notificationManager.createNotificationChannel(this.channel);
		}
		// CLEAR_TOP with SINGLE_TOP brings an existing SplashScreen instance forward instead of
		// stacking a new one.
		this.intent = new Intent(context, SplashScreen.class);
		this.intent.setAction(Intent.ACTION_MAIN);
		this.intent.addCategory(Intent.CATEGORY_LAUNCHER);
		this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		String requestCode = pushMessage.requestCode;
		String bigText = pushMessage.bigText;
		String requestIntentText = pushMessage.requestIntentText;

		this.intent.putExtra("requestCode", requestCode);
		this.intent.setAction(requestCode);
		this.intent.putExtra("requestIntentText", requestIntentText);
		// Each setAction replaces the previous action, so the intent ends with requestIntentText
		// as its action. Because the action takes part in PendingIntent matching, messages with
		// different texts get separate PendingIntents even though the request code is always 0.
		this.intent.setAction(requestIntentText);
		// Android 12 and later require a mutability flag. On every version, FLAG_UPDATE_CURRENT
		// replaces the extras of a matching existing PendingIntent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			this.pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			// setFlags replaces the flags added above with the same two values.
			this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		try {
			this.builder.setContentTitle(pushMessage.titulo);
			this.builder.setSmallIcon(R.mipmap.ico_stat_24);
			this.builder.setAutoCancel(true);
			this.builder.setShowWhen(true);
			this.builder.setColor(Color.RED);
			Bitmap largeIcon = pushMessage.largeIcon;
			// The large icon is optional, and an error while setting it is ignored so the
			// notification still posts without it.
			if (largeIcon != null) {
				try {
					this.builder.setLargeIcon(largeIcon);
				} catch (Throwable ignored) {
				}
			}
			this.builder.setContentText(pushMessage.mensagem);
			// DEFAULT_ALL asks for default sound, vibration and lights (and so sets
			// FLAG_SHOW_LIGHTS). On API 26 and later the channel settings govern these instead.
			this.builder.setDefaults(Notification.DEFAULT_ALL);
			// The expanded text style is used only when bigText has non-whitespace content; for
			// example "  " leaves just the one-line content text.
			if (bigText != null && !bigText.trim().equals("")) {
				NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
				style.bigText(bigText);
				this.builder.setStyle(style);
			}
			this.builder.setAutoCancel(true);
			this.builder.setOngoing(false);
			// In this pattern the first 100 ms is a wait and the second is vibration; on API 26
			// and later the channel's own pattern applies instead.
			this.builder.setVibrate(new long[]{100, 100});
			this.builder.setContentIntent(this.pendingIntent);
			Notification notification = this.builder.build();
			// With the fixed id 7541, each new message replaces the previous notification rather
			// than adding another.
			this.notificationManager.notify(7541, notification);
			return;
		} catch (Throwable th) {
			throw new NotificationException(th);
		}
	}
}
