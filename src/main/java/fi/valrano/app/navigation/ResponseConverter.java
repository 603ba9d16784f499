package fi.valrano.app.navigation;

import retrofit2.g0;

/**
 * Turns a g0 into an object of the requested type.
 */
public interface ResponseConverter {
	Object convert(g0 response, Class<?> type);
}
