/*
 * Callback bound to a SessionContext that resets the session whenever a call returns 401.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.session2.SessionContext;

public abstract class ServiceCallback<T> extends RetrofitCallback<T> {

	public final SessionContext handle;

	public ServiceCallback(SessionContext handle) {
		this(handle, null);
	}

	public ServiceCallback(SessionContext handle, ErrorHandler errorHandler) {
		this(handle, errorHandler, 0);
	}

	public ServiceCallback(SessionContext handle, ErrorHandler errorHandler, int handlerId) {
		super(errorHandler, handlerId);
		this.handle = handle;
	}

	@Override
	public boolean handleUnauthorized(NetworkException error) {
		getSessionContext().reset();
		// The handle must not be null, because reset is called on it directly; returning false
		// keeps the 401 warning in the log after the reset.
		return false;
	}

	public SessionContext getSessionContext() {
		return handle;
	}
}
