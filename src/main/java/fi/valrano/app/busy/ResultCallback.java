/*
 * Receives one call's outcome: a body with its response, a NetworkException, or cancellation.
 */
package fi.valrano.app.busy;

import retrofit2.Response;

public interface ResultCallback {
    void onSuccess(Object result, Response response);
    void onError(NetworkException exception);
    void cancel();
}
