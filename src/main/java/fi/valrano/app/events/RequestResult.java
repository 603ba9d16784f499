/*
 * Base event describing a request's outcome: where it came from, whether it was cached, and on
 * failure an error type, an optional code and a NetworkException.
 */
package fi.valrano.app.events;

import fi.valrano.app.busy.NetworkException;

public abstract class RequestResult {

    public enum Source {LOCAL, REMOTE}

    public final Source source;

    public final boolean fromCache;

    public final ErrorType errorType;
    public final Integer code;
    public final NetworkException error;

    /**
     * Success constructor: it sets no error type, code or exception.
     */
    public RequestResult(Source source, boolean fromCache) {
        this(source, fromCache, null, null);
    }

    /**
     * Passing a non-null errorType here gives a failed result whose error stays null.
     */
    public RequestResult(Source source, boolean fromCache, ErrorType errorType, Integer code) {
        this.source = source;
        this.fromCache = fromCache;
        this.errorType = errorType;
        this.code = code;
        this.error = null;
    }

    /**
     * Failure constructor; fromCache is always false for these results.
     */
    public RequestResult(Source source, ErrorType errorType, Integer code, NetworkException error) {
        this.source = source;
        this.fromCache = false;
        this.errorType = errorType;
        this.code = code;
        this.error = error;
    }

    /**
     * Success depends only on errorType; code and error are not checked.
     */
    public boolean isSuccessful() {
        return errorType == null;
    }

    public NetworkException getError() {
        return error;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public Integer getCode() {
        return code;
    }

    public Source getSource() {
        return source;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public enum ErrorType {NETWORK, HTTP, OTHER}
}
