/*
 * Holds the event-editing rules per package name; hasEesConfig is true whenever the package has a
 * map entry, even one mapped to null.
 */
package analytics;

import com.google.android.gms.internal.measurement.c0_2;

import java.util.HashMap;
import java.util.Map;

public final class ConfigStore {
    /** The event-editing rules loaded per package name. */
    public final Map<String, c0_2> eesCache = new HashMap<>();

    public boolean hasEesConfig(String packageName) {
        return eesCache.containsKey(packageName);
    }
}
