package analytics;

public final class FeatureFlags {
    public static final class Flag {
        public volatile Boolean value;

        Flag(Boolean value) {
            this.value = value;
        }

        public Object get(Object override) {
            return value;
        }
    }

    /** Whether every event goes through the event-editing rules. */
    public static final Flag eesFlag = new Flag(false);
}
