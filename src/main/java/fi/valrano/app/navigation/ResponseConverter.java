package fi.valrano.app.navigation;

import retrofit2.Retrofit;

/**
 * Turns a Retrofit into an object of the requested type.
 */
public interface ResponseConverter {
	Object convert(Retrofit response, Class<?> type);
}
