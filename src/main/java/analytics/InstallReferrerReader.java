/*
 * Holds a MeasurementService; a ReferrerFetcher keeps one of these as its owner.
 */
package analytics;

public final class InstallReferrerReader {
    public final MeasurementService service;

    public InstallReferrerReader(MeasurementService service) {
        this.service = service;
    }
}
