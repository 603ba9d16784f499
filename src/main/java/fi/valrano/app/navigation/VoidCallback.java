/*
 * Callback for calls with no body: success runs onComplete, and a 504 runs onTimeout.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.busy.NetworkException;

public abstract class VoidCallback extends RetrofitCallback {
	@Override
	public void onResult(Object result) {
		onVoidResult((Void)result);
	}

	@Override
	public boolean handleOtherHttp(int status, NetworkException error) {
		// Returning true marks the 504 as handled, so no warning is logged; other statuses keep
		// the default handling.
		if(status == 504) {
			onTimeout();
			return true;
		}
		return super.handleOtherHttp(status, error);
	}

	abstract public void onComplete();

	abstract public void onTimeout();

	public final void onVoidResult(Void result) {
		onComplete();
	}
}
