package analytics;

import android.os.SystemClock;

/**
 * The client's connection to the measurement service.
 */
public final class ServiceClient {
    /** Null until bound. */
    public MeasurementServiceApi service;
    /** The MeasurementService. */
    public final Object scope;
    public long lastActivityMillis;

    public ServiceClient(MeasurementService scope) {
        this.scope = scope;
    }

    public void recordActivity() {
        lastActivityMillis = SystemClock.elapsedRealtime();
    }
}
