/*
 * HandlerThread named "Measurement Worker" that starts itself on construction.
 */
package analytics;

import android.os.HandlerThread;

/**
 * The measurement worker thread.
 */
public final class WorkerScheduler extends HandlerThread {
    public WorkerScheduler() {
        super("Measurement Worker");
        start();
    }

    public void assertOnWorker() {
        // Compares by identity with this thread, so a call from any other thread throws
        // IllegalStateException.
        if (Thread.currentThread() != this) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
