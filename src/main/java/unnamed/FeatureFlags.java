package unnamed;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.galteno.cantosdepassarosdobrasil.service.NotificationJobScheduler;

/**
 * Schedules the job that fetches the scheduled messages.
 */
public final class FeatureFlags {
    public static final int MESSAGE_JOB_ID = 7541;

    /**
     * The ad campaign's remote switches ("BANNER_PLAY", "CLICOU_5x"); this build has no remote
     * settings, so every switch is off.
     */
    public static boolean isEnabled(String flag, Context context) {
        return false;
    }

    public static void initialize(Context context) {
        ComponentName job = new ComponentName(context, NotificationJobScheduler.class);
        JobInfo info = new JobInfo.Builder(MESSAGE_JOB_ID, job)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(AlarmManager.INTERVAL_HALF_DAY)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(info);
    }
}
