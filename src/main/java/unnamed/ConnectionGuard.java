package unnamed;

import java.util.Objects;

public final class ConnectionGuard {
    /**
     * Refuses a null connection with a NullPointerException.
     */
    public static void check(Object connection) {
        Objects.requireNonNull(connection, "connection");
    }
}
