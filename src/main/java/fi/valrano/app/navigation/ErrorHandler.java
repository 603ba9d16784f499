/*
 * Receives a network error together with the id of the callback that reported it.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.busy.NetworkException;

public interface ErrorHandler {
	void onError(NetworkException error, int handlerId);
}
