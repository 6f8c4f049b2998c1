/*
 * Holds the browser service, typed only as Object.
 */
package mediaservice;

public final class ServiceBinderImpl {
    /** The BrowserService. */
    public final Object service;

    public ServiceBinderImpl(Object service) {
        this.service = service;
    }
}
