/*
 * Android JobService that, for each started job, posts a g_2 task to the main thread, passing it
 * the job parameters and a JobCallback that wraps this service. It also exposes finishJob, which
 * ends a job without asking for it to be rescheduled.
 */
package analytics;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.g_2;

import jobs.JobCallback;

/**
 * The measurement JobService.
 */
public class MeasurementJobService extends JobService implements JobServiceHelper {
    @Override
    public boolean onStartJob(JobParameters params) {
        new Handler(Looper.getMainLooper()).post(new g_2(params, new JobCallback(this), new MeasurementLog(), 19));
        // Returning true keeps the job running after this method returns, so it stays open until
        // jobFinished is called through finishJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the system does not reschedule a job that it stops.
        return false;
    }

    @Override
    public void finishJob(JobParameters params) {
        jobFinished(params, false);
    }
}
