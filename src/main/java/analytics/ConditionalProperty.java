/*
 * Wraps a UserProperty; the engine files it under that property's name.
 */
package analytics;

public final class ConditionalProperty {
    public final UserProperty userProperty;

    public ConditionalProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
    }
}
