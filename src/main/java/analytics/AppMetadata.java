/*
 * Immutable holder of an app's package name and GMP app id.
 */
package analytics;

public final class AppMetadata {
    public final String packageName;
    public final String gmpAppId;

    public AppMetadata(String packageName, String gmpAppId) {
        this.packageName = packageName;
        this.gmpAppId = gmpAppId;
    }
}
