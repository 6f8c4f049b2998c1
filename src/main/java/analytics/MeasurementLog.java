/*
 * Logs through android.util.Log under the tag "FA" at four fixed priorities. Each Level appends
 * its extra values after ", ".
 */
package analytics;

import android.util.Log;

public final class MeasurementLog {
    public static final String TAG = "FA";

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, TAG, message);
        }

        public void logValue(Object value, String message) {
            // logValue(e, "Error returning") prints "Error returning, " followed by e's toString.
            log(message + ", " + value);
        }

        public void logValues(Object value, Object value2, String message) {
            // With values a and b this prints "message, a, b".
            log(message + ", " + value + ", " + value2);
        }
    }

    public final Level error = new Level(Log.ERROR);
    public final Level info = new Level(Log.INFO);
    public final Level debug = new Level(Log.DEBUG);
    public final Level verbose = new Level(Log.VERBOSE);
}
