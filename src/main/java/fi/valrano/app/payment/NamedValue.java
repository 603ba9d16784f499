/*
 * Holds one mutable name string, set through the constructor or assigned directly.
 */
package fi.valrano.app.payment;

import fi.valrano.app.util2.ApiHint;

public class NamedValue {

    public String name;

    @ApiHint
    public NamedValue() {
    }

    public NamedValue(String name) {
        this.name = name;
    }
}
