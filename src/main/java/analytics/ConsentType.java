/*
 * The consent types that MeasurementPrefs checks by name against its stored denied set.
 */
package analytics;

public enum ConsentType {
    ANALYTICS_STORAGE
}
