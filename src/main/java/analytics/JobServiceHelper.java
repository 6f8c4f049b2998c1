/*
 * Lets the code running a job end that job; MeasurementJobService implements it.
 */
package analytics;

import android.app.job.JobParameters;

public interface JobServiceHelper {
    void finishJob(JobParameters params);
}
