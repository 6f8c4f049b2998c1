/*
 * Stores measurement state per app in memory: the events it is handed, user and conditional
 * properties keyed by name, and app instance ids. Every method that reads or changes these maps is
 * synchronized on the engine, so such calls from different threads run one at a time. The per-app
 * maps and lists are created lazily by computeIfAbsent on the first call that touches an app,
 * clear calls included. The package name from AppMetadata is the key throughout, so two
 * AppMetadata values with the same package name share state.
 */
package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps per app, in memory, the events handled, the user properties and the conditional
 * properties, each batch's upload status and the app instance ids.
 */
public final class MeasurementEngine {
    public final ConfigStore configStore = new ConfigStore();
    public final EventConverter converter = new EventConverter();
    private final MeasurementLog log = new MeasurementLog();
    /**
     * Each app's events in arrival order; the same event handed in twice is kept twice.
     */
    public final Map<String, List<EventParcel>> events = new HashMap<>();
    /**
     * App to property name to property; setting a name that is already present replaces the
     * earlier property.
     */
    public final Map<String, Map<String, UserProperty>> userProperties = new HashMap<>();
    public final Map<String, Map<String, ConditionalProperty>> conditionalProperties = new HashMap<>();
    /** Upload status by batch row id. */
    public final Map<Long, Integer> batchStatus = new HashMap<>();
    private final Map<String, String> appInstanceIds = new HashMap<>();

    public MeasurementLog log() {
        return log;
    }

    /**
     * Throws IllegalStateException("Component not initialized") when the component is null.
     */
    public static void checkInitialized(Object component) {
        MeasurementService.ensureInitialized(component);
    }

    public void ensureReady() {
        checkInitialized(configStore);
        checkInitialized(converter);
    }

    /**
     * Delegates by package name; the nested call takes the same monitor again, which Java allows
     * because the monitor is reentrant.
     */
    public synchronized void handleEvent(EventParcel event, AppMetadata metadata) {
        handleEventForApp(event, metadata.packageName);
    }

    public synchronized void handleEventForApp(EventParcel event, String appId) {
        events.computeIfAbsent(appId, k -> new ArrayList<>()).add(event);
    }

    public synchronized void setUserProperty(UserProperty property, AppMetadata metadata) {
        userProperties.computeIfAbsent(metadata.packageName, k -> new HashMap<>()).put(property.name, property);
    }

    public synchronized void clearUserProperty(String name, AppMetadata metadata) {
        // Clearing a name that was never set still leaves an empty map behind for the app.
        userProperties.computeIfAbsent(metadata.packageName, k -> new HashMap<>()).remove(name);
    }

    public synchronized void setConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        conditionalProperties.computeIfAbsent(metadata.packageName, k -> new HashMap<>())
                .put(property.userProperty.name, property);
    }

    public synchronized void clearConditionalProperty(ConditionalProperty property, AppMetadata metadata) {
        // Removal goes by name only, so whatever property is stored under that name is removed,
        // even if it is a different object.
        conditionalProperties.computeIfAbsent(metadata.packageName, k -> new HashMap<>())
                .remove(property.userProperty.name);
    }

    /** The app's instance id: a random id made on first request and kept. */
    public synchronized String appInstanceId(String packageName) {
        // The first call for "com.example.app" stores a fresh random UUID string, and every later
        // call for that package returns the same string.
        return appInstanceIds.computeIfAbsent(packageName, k -> UUID.randomUUID().toString());
    }
}
