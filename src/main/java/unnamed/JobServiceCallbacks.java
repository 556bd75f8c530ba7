/*
 * Callbacks a job service host passes on: an incoming intent, a job start, and a stop request that
 * returns a boolean.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallbacks {
    void onIntent(Intent intent);
    void onStartJob(JobParameters jobParameters);
    boolean onStopJob(int i);
}
