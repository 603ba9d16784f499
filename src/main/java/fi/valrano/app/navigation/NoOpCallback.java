/*
 * Callback that ignores results but keeps the inherited error handling and the release of the busy
 * tracker.
 */
package fi.valrano.app.navigation;

public final class NoOpCallback extends RetrofitCallback {

	@Override
	public void onResult(Object result) {

	}
}
