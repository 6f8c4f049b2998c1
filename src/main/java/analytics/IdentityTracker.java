/*
 * Holds the current app instance id in an AtomicReference, which starts as null.
 */
package analytics;

import java.util.concurrent.atomic.AtomicReference;

public final class IdentityTracker {
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
}
