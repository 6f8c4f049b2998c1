/*
 * Builds and holds the measurement components: a worker thread that is already started, a logger,
 * preferences backed by the private "measurement" file, an identity tracker, and utilities that
 * share the logger. The three static ensure checks differ only in their message, and each throws
 * IllegalStateException on null.
 */
package analytics;

import android.content.Context;

/**
 * The measurement client's components.
 */
public final class MeasurementService {
    /**
     * WorkerScheduler starts its thread in its constructor, so every MeasurementService starts one
     * thread.
     */
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public final MeasurementLog logger = new MeasurementLog();
    public final MeasurementPrefs prefs;
    public final IdentityTracker identity = new IdentityTracker();
    /**
     * Field initializers run in declaration order, so logger is already set when utils receives
     * it.
     */
    public final MeasurementUtils utils = new MeasurementUtils(logger);

    public MeasurementService(Context context) {
        prefs = new MeasurementPrefs(context.getSharedPreferences("measurement", Context.MODE_PRIVATE));
    }

    public static void ensureInitialized(Object component) {
        require(component, "Component not initialized");
    }

    public static void ensureCreated(Object component) {
        require(component, "Component not created");
    }

    public static void ensureStarted(Object component) {
        require(component, "Component not started");
    }

    private static void require(Object component, String message) {
        if (component == null) {
            throw new IllegalStateException(message);
        }
    }
}
