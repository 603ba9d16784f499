/*
 * Holds a mutable read flag, false with the no-argument constructor; toString renders it as
 * read=<value>.
 */
package fi.valrano.app.jsonfeed;

import fi.valrano.app.util2.ApiHint;

public final class ReadState {

    public boolean read;

    @ApiHint
    public ReadState () {
        this(false);
    }

    public ReadState(boolean initialReadValue) {
        this.read = initialReadValue;
    }

    @Override
    public String toString() {
        return "read="+read;
    }
}
