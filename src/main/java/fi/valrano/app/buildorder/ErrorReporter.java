/*
 * Contract for reporting an error message along with its network exception.
 */
package fi.valrano.app.buildorder;

import fi.valrano.app.busy.NetworkException;

public interface ErrorReporter
{
    void reportError(String message, NetworkException netEx);
}
