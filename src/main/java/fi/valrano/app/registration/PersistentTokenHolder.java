/*
 * Wraps a single persistent token string, with an explicit empty no-argument constructor.
 */
package fi.valrano.app.registration;

import fi.valrano.app.util2.ApiHint;

public class PersistentTokenHolder {
    public String persistentToken;

    @ApiHint
    public PersistentTokenHolder() {
    }
}
