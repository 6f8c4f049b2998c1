/*
 * Wraps a SharedPreferences file for measurement settings. Consent is read as a set of denied type
 * names, and the app instance id is kept as a string entry. consent() reads the stored set anew on
 * each call, and the StoredString writes go straight to the preferences through apply, so nothing
 * is cached here.
 */
package analytics;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

public final class MeasurementPrefs {
    /** The consent types stored as denied. */
    public static final String DENIED_CONSENT = "denied_consent";

    public static final class Consent {
        private final Set<String> denied;

        Consent(Set<String> denied) {
            this.denied = denied;
        }

        public boolean isGranted(ConsentType type) {
            // A type counts as granted unless its enum name is in the denied set, so an empty set
            // grants every type.
            return !denied.contains(type.name());
        }
    }

    /**
     * An inner, non-static class, so it writes through the enclosing instance's preferences.
     */
    public final class StoredString {
        private final String key;

        StoredString(String key) {
            this.key = key;
        }

        /** Stores the value; null removes it. */
        public void set(String value) {
            if (value == null) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                preferences.edit().remove(key).apply();
            } else {
                preferences.edit().putString(key, value).apply();
            }
        }
    }

    private final SharedPreferences preferences;
    public final StoredString appInstanceId = new StoredString("app_instance_id");

    public MeasurementPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Consent consent() {
        // When the key is missing, the empty set is returned, and every consent type then counts
        // as granted.
        return new Consent(preferences.getStringSet(DENIED_CONSENT, Collections.emptySet()));
    }
}
