/*
 * Holds a BrowserService under its concrete type.
 */
package mediaservice;

public final class ServiceImpl {
    public final BrowserService service;

    public ServiceImpl(BrowserService service) {
        this.service = service;
    }
}
