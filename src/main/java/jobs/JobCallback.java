/*
 * Holds the service that a job reports back to, typed only as Object.
 */
package jobs;

public final class JobCallback {
    /** The JobServiceHelper. */
    public final Object service;

    public JobCallback(Object service) {
        this.service = service;
    }
}
