/*
 * When the job runs, fetches a message schedule from the server with Volley and passes a
 * successful response to a ComponentHolder wrapping a MessageNotifier. The request is skipped when
 * notification permission is denied on Android 13 or later. Request errors are recorded through
 * CrashReporter.
 */
package com.galteno.cantosdepassarosdobrasil.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.Volley;

import unnamed.ComponentHolder;
import unnamed.CrashReporter;
import unnamed.MessageNotifier;
import unnamed.ServerConfig;
import unnamed.ServerRequest;

public class NotificationJobScheduler extends JobService {
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        MessageNotifier notificationHelper = new MessageNotifier(this);

        // Skip the request when notifications are not allowed on Android 13+
        boolean permissionDenied = false;
        try {
            // Below API 33 the condition short-circuits, so no permission is checked and the
            // request goes out. If the check throws, permissionDenied stays false.
            permissionDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED;
        } catch (Throwable e) {
        }

        if (!permissionDenied) {
            String scheduleUrl = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mensagem/schedule" + MessageNotifier.SCHEDULE_FILE;
            try {
                ComponentHolder componentHolder = new ComponentHolder(18, notificationHelper);
                // The request is queued asynchronously, so its response arrives after onStartJob
                // has returned.
                Volley.newRequestQueue(
                        this.getApplicationContext()).add(
                        new ServerRequest(
                                scheduleUrl, componentHolder::onSuccess,
                                error -> CrashReporter.getInstance().recordException(error)
                        )
                );
            } catch (Throwable e) {
            }
        }

        // The job is marked finished with no reschedule at once, before any network response
        // arrives.
        jobFinished(params, false);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule the job if it is stopped early.
        return true;
    }
}
