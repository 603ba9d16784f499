/*
 * Immutable pair of a string value and an enabled flag, both fixed at construction.
 */
package fi.valrano.app.catalog;

public class StringFlag {
    public final String value;
    public final boolean enabled;

    public StringFlag(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
