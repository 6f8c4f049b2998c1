/*
 * Exercises measurement client jobs on a shared MeasurementService. It covers install referrer
 * lookups that must run on the scheduler thread, batch status updates sent to a bound service, and
 * app instance ids that follow stored consent. It also covers answers given while no service is
 * bound, and the job service finishing once the main looper runs. JUnit builds a new instance per
 * test method, so sent, client and measurement start fresh in each.
 */
package android.support.v4.media;

import static android.support.v4.media.MeasurementServiceJobsTest.logged;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import analytics.AppMetadata;
import analytics.InstallReferrerReader;
import analytics.MeasurementEngine;
import analytics.MeasurementJobService;
import analytics.MeasurementPrefs;
import analytics.MeasurementService;
import analytics.ReferrerFetcher;
import analytics.ServiceClient;
import analytics.UploadBatch;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.measurement.internal.zzjp;
import installreferrer.InstallReferrerService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementClientJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MeasurementService measurement = new MeasurementService(context);
    private final ServiceClient client = new ServiceClient(measurement);
    private final AppMetadata app = new AppMetadata("com.example", "1:123:android:abc");
    private final List<String> sent = new ArrayList<>();
    /**
     * Keeps only the "r" string of each bundle sent back, in order of arrival, so tests compare
     * ids by position.
     */
    private final k0_2 receiver = bundle -> sent.add(bundle.getString("r"));

    /**
     * Posts the job to the scheduler's looper thread and returns whatever it threw, or null;
     * waiting on the latch for up to 10 seconds means the result is read only after the job has
     * ended.
     */
    private Throwable runOnWorker(Runnable job) throws InterruptedException {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(measurement.scheduler.getLooper()).post(() -> {
            try {
                job.run();
            } catch (Throwable t) {
                thrown.set(t);
            }
            // Counting down after the catch opens the latch even when the job throws.
            done.countDown();
        });
        assertTrue(done.await(10, SECONDS));
        return thrown.get();
    }

    @Test
    public void installReferrerAskedOnWorker() throws Exception {
        InstallReferrerReader reader = new InstallReferrerReader(measurement);
        y_2 referrerService = new y_2(new InstallReferrerService(Map.of("com.example", "utm_source=test")));
        g_2 known = new g_2(new ReferrerFetcher("com.example", reader), referrerService, null, 10);
        // On the test thread the job fails the worker-thread check; on the worker it fails with a
        // different message, which shows that the check passed there.
        assertEquals("Call expected from worker thread", assertThrows(IllegalStateException.class, known::run).getMessage());
        assertEquals("Unexpected call on client side", runOnWorker(known).getMessage());
        // The package is in the service's map, so no FA log line at all is expected.
        assertTrue(ShadowLog.getLogsForTag("FA").isEmpty());
        // A package missing from the service map gets a null reply, which is logged rather than
        // thrown.
        runOnWorker(new g_2(new ReferrerFetcher("com.other", reader), referrerService, null, 10));
        assertTrue(logged("Install Referrer Service returned a null response"));
    }

    @Test
    public void batchStatusSentToService() {
        MeasurementEngine engine = new MeasurementEngine();
        client.service = new zzjp(engine);
        new g_2(new UploadBatch(3L, 1), client, app, 16).run();
        assertEquals(Integer.valueOf(1), engine.batchStatus.get(3L));
        // A successful update stamps the client's last activity time.
        assertTrue(client.lastActivityMillis > 0);
        // With no bound service, the next update is dropped and only logged, not thrown.
        client.service = null;
        new g_2(new UploadBatch(4L, 1), client, app, 16).run();
        assertTrue(logged("[sgtm] Discarding data. Failed to update batch upload status."));
    }

    @Test
    public void appInstanceIdFollowsConsent() {
        client.service = new zzjp(new MeasurementEngine());
        AtomicReference<String> reference = new AtomicReference<>();
        new g_2(client, reference, app, 17).run();
        String id = reference.get();
        assertNotNull(id);
        new g_2(client, app, receiver, 18).run();
        SharedPreferences preferences = context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
        // The id in the reference must equal what the receiver got, the cached identity and the
        // stored preference, so all three come from one generated value.
        assertEquals(Arrays.asList(id, id, id), Arrays.asList(sent.get(0),
                measurement.identity.appInstanceId.get(), preferences.getString("app_instance_id", null)));
        // commit() writes at once, so the next jobs already see analytics storage denied; the id
        // must then be wiped everywhere: reference null, receiver sent null, cache and preference
        // entry cleared.
        preferences.edit().putStringSet(MeasurementPrefs.DENIED_CONSENT, Set.of("ANALYTICS_STORAGE")).commit();
        new g_2(client, reference, app, 17).run();
        new g_2(client, app, receiver, 18).run();
        assertNull(reference.get());
        assertEquals(Arrays.asList(id, null), sent);
        assertNull(measurement.identity.appInstanceId.get());
        assertFalse(preferences.contains("app_instance_id"));
    }

    @Test
    public void unboundServiceStillAnswers() throws Exception {
        AtomicReference<String> reference = new AtomicReference<>("earlier");
        CountDownLatch waiting = new CountDownLatch(1);
        CountDownLatch woken = new CountDownLatch(1);
        // This thread waits on the reference's monitor, and the latch below times out unless the
        // job notifies waiters on the reference even without a bound service.
        new Thread(() -> {
            synchronized (reference) {
                waiting.countDown();
                try {
                    reference.wait();
                    woken.countDown();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
        // The waiting latch is counted down while the monitor is held, so by the time the job can
        // take the monitor the thread is already in wait() and cannot miss the notification.
        waiting.await();
        new g_2(client, reference, app, 17).run();
        assertTrue(woken.await(10, SECONDS));
        new g_2(client, app, receiver, 18).run();
        // Without a service the receiver still gets an answer, a null id, and the failure is
        // logged.
        assertEquals(Arrays.asList((String) null), sent);
        assertTrue(logged("Failed to get app instance id"));
    }

    @Test
    public void measurementJobFinished() {
        MeasurementJobService jobService = Robolectric.setupService(MeasurementJobService.class);
        // Returning true means the work goes on after onStartJob returns; the job is marked
        // finished only after the main looper runs the posted work.
        assertTrue(jobService.onStartJob(null));
        assertFalse(shadowOf(jobService).getIsJobFinished());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(jobService).getIsJobFinished());
        assertTrue(logged("AppMeasurementJobService processed last upload request."));
    }
}
