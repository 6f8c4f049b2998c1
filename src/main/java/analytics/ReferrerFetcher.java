package analytics;

/**
 * Fetches the install referrer of a package.
 */
public final class ReferrerFetcher {
    public final String packageName;
    public final InstallReferrerReader owner;

    public ReferrerFetcher(String packageName, InstallReferrerReader owner) {
        this.packageName = packageName;
        this.owner = owner;
    }
}
