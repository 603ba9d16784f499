/*
 * Base callback that turns a finished Retrofit call into typed hooks. On success it stores the
 * Response and passes the body to onResult. An HTTP error is routed by status code to a handler
 * that subclasses can override, and an INTERNAL error goes to the error handler. The ErrorHandler
 * is held only through a weak reference, so a handler that has been garbage collected is skipped.
 * Every outcome, whether success, error or cancel, ends in notifyListener, which calls decrease on
 * an attached BusyTracker with the tag that was passed to attach.
 */
package fi.valrano.app.navigation;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy.ResultCallback;
import fi.valrano.app.busy2.BusyTracker;

import retrofit2.Response;

public abstract class RetrofitCallback<T> implements ResultCallback {
	public Logger log = LoggerFactory.getLogger(RetrofitCallback.class.getSimpleName());

	public BusyTracker listener;

	public Object listenerTag;

	public final WeakReference handlerRef;

	public int handlerId;

	public Response response;

	public RetrofitCallback() {
		this(null, 0);
	}

	public RetrofitCallback(ErrorHandler errorHandler) {
		this(errorHandler, 0);
	}

	public RetrofitCallback(ErrorHandler errorHandler, int handlerId) {
		handlerRef = new WeakReference<>(errorHandler);
		this.handlerId = handlerId;
	}

	@Override
	public final void onSuccess(Object o, Response response) {
		// Stored before onResult so that getResponse already returns it inside the subclass hook.
		this.response = response;
		onResult((T) o);
		notifyListener();
	}

	/**
	 * Handles the result of a successful call.
	 * @param result call result
	 */
	public abstract void onResult(T result);

	@Override
	public void onError(NetworkException error) {
		switch(error.getKind()) {
			case HTTP:
				dispatchHttpError(error);
				break;
			case INTERNAL:
				handleInternal(error);
				break;
		}
		// Runs for every error kind; a kind other than HTTP or INTERNAL skips the switch and comes
		// straight here.
		afterError(error);
		notifyListener();
	}

	public void dispatchHttpError(NetworkException error) {
		boolean log = false;
		switch(error.getStatusCode()) {
			case 400:
				log = handleBadRequest(error);
				break;
			case 401:
				log = handleUnauthorized(error);
				break;
			case 403:
				log = handleForbidden(error);
				break;
			case 404:
				log = handleNotFound(error);
				break;
			case 422:
				log = handleUnprocessable(error);
				break;
			case 502:
				log = handleBadGateway(error);
				break;
			default:
				log = handleOtherHttp(error.getStatusCode(), error);
				break;
		}
		// Each handler returns true when it has dealt with the error; false logs a warning, so a
		// 404 with the default handleNotFound logs "404 / message from url".
		if(!log) {
			logWarning(error.getStatusCode(), error);
		}
	}

	@Override
	public void cancel() {
		notifyListener();
	}

	public boolean handleBadRequest(NetworkException error) {
		return false;
	}

	public boolean handleUnauthorized(NetworkException error) {
		return false;
	}

	public boolean handleForbidden(NetworkException error) {
		return false;
	}

	public boolean handleNotFound(NetworkException error) {
		return false;
	}

	public boolean handleUnprocessable(NetworkException error) {
		return false;
	}

	public boolean handleBadGateway(NetworkException error) {
		// By default only a 502 is passed to the error handler; if the weak reference has been
		// cleared, this returns false and the warning is logged instead.
		ErrorHandler errorHandler = (ErrorHandler) handlerRef.get();
		if(errorHandler != null) {
			errorHandler.onError(error, handlerId);
			return true;
		}
		return false;
	}

	public boolean handleOtherHttp(int status, NetworkException error) {
		return false;
	}

	public void handleInternal(NetworkException error) {
		ErrorHandler errorHandler = (ErrorHandler) handlerRef.get();
		if(errorHandler != null) {
			errorHandler.onError(error, handlerId);
		} else {
			log.error("Network/conversion error without handling ({}): {}", getClass().getName(), error.getMessage());
		}
	}

	public void notifyListener() {
		if (listener != null) {
			listener.decrease(listenerTag);
		}
	}

	public void afterError(NetworkException error) {

	}

	public RetrofitCallback<T> attach(BusyTracker listener, Object tag) {
		this.listener = listener;
		listenerTag = tag;
		return this;
	}

	public Response getResponse() {
		return response;
	}

	public void logWarning(int status, NetworkException error) {
		log.warn("{} / {} from {}", status, error.getResponseMessage(), error.getRequestUrl());
	}
}
