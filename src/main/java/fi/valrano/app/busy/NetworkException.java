/*
 * Wraps either a transport Throwable or a Retrofit Response with an error status, and getKind
 * reports these as INTERNAL or HTTP. The accessors return null or -1 when there is no response.
 * getErrorBody converts the error body into a requested class through ApiServiceFactory and caches
 * the result for each class.
 */
package fi.valrano.app.busy;

import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.util2.Assert;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class NetworkException extends Exception {

    public static Annotation[] emptyAnnotations = new Annotation[0];

    public enum ErrorKind {
        HTTP, INTERNAL
    }

    /**
     * Caches converted error bodies for each requested class, including null when the response has
     * no error body.
     */
    public final Map<Class, Object> bodyCache = new HashMap<>();

    public final Response response;
    public Throwable cause; // also set when converting the error body fails

    public NetworkException(Throwable cause) {
        super(cause);
        this.cause = cause;
        this.response = null;
    }

    /**
     * super(String) leaves the cause uninitialized, so initCause(null) fixes getCause() to null;
     * the cause field stays null in this constructor.
     */
    public NetworkException(Response response) {
        super(response.message());
        // disable the wrapped cause
        //noinspection ThrowableResultOfMethodCallIgnored
        this.initCause(null);
        this.response = response;
    }

    public ErrorKind getKind() {
        return response == null ? ErrorKind.INTERNAL : ErrorKind.HTTP;
    }

    @Override
    public String getMessage() {
        if (response != null)
            return response.message();

        Assert.check(cause != null);
        if (cause != null)
            return cause.getMessage();

        // Reached only when there is neither a response nor a cause.
        return "Unknown network error.";
    }

    public String getResponseMessage() {
        return response == null ? null : response.message();
    }

    public String getRequestUrl() {
        return response == null ? null : response.raw().request().url().toString();
    }

    public int getStatusCode() {
        return response == null ? -1 : response.code();
    }

    /**
     * An OkHttp ResponseBody can be read only once, so a second request for the same class is
     * served from bodyCache. A conversion failure is stored in cause, returns null and is not
     * cached.
     */
    public <T> T getErrorBody(Class<T> clazz) {

        if (response == null)
            return null;

        if (bodyCache.containsKey(clazz))
            return (T) bodyCache.get(clazz);

        Converter<ResponseBody, ?> c = ApiServiceFactory.createConverter(clazz, emptyAnnotations);
        try {
            ResponseBody errorBody = response.errorBody();
            Object body = errorBody != null ? c.convert(errorBody) : null;
            bodyCache.put(clazz, body);
            return (T) body;
        } catch (Exception e) {
            cause = e;
            return null;
        }
    }

    public Throwable getWrappedCause() {
        return cause;
    }
}
