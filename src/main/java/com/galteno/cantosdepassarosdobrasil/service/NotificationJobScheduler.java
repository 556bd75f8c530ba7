package com.galteno.cantosdepassarosdobrasil.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

import unnamed.ComponentHolder;
import unnamed.ConfigBuilder;
import unnamed.ErrorHandler;
import unnamed.NotificationHelper;
import unnamed.PermissionChecker;
import unnamed.QueueFactory;
import unnamed.RequestQueues;
import unnamed.ServerConfig;
import unnamed.ServerRequest;

public class NotificationJobScheduler extends JobService {
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        NotificationHelper notificationHelper = new NotificationHelper(this);
        String idiomaDispositivo = Locale.getDefault().toString();

        // Skip the request when notifications are not allowed on Android 13+
        boolean permissionDenied = false;
        try {
            // A result of -1 means denied. If the check throws, the permission counts as allowed
            // and the request is still sent.
            permissionDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionChecker.check(this, "android.permission.POST_NOTIFICATIONS") == -1;
        } catch (Throwable e) {
        }

        if (!permissionDenied) {
            String getOfertaUrl = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mensagem/schedule" + NotificationHelper.suffix;
            try {
                ComponentHolder componentHolder = new ComponentHolder(18, notificationHelper);
                RequestQueues.newQueue(
                        this.getApplicationContext(), new QueueFactory(
                                23)).add(
                        new ServerRequest(
                                getOfertaUrl, new ConfigBuilder(21, componentHolder),
                                new ErrorHandler(7, componentHolder)
                        )
                );
            } catch (Throwable e) {
            }
        }

        // Marks the job done as soon as the request is queued, not when it completes. false means
        // the job is not rescheduled.
        jobFinished(params, false);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // true asks the system to reschedule the job if it is stopped early.
        return true;
    }
}
