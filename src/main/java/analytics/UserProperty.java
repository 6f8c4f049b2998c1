/*
 * Named user property whose value may be any object; a null value stands for clearing the
 * property.
 */
package analytics;

public final class UserProperty {
    public final String name;
    private final Object value;

    public UserProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /** Null means clear. */
    public Object getValue() {
        return value;
    }
}
