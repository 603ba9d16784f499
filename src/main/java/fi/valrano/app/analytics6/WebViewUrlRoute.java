/*
 * Web view route for the COMMON_WEB_VIEW screen, built from a URL plus a title given either as a
 * string resource id or as plain text. It can also be restored from a bundle, and all of the work
 * happens in WebViewDestination.
 */
package fi.valrano.app.analytics6;

import androidx.annotation.StringRes;

import fi.valrano.app.ui.navigation.WebViewDestination;
import fi.valrano.app.util2.ApiHint;

public class WebViewUrlRoute extends WebViewDestination {

	@ApiHint
	public WebViewUrlRoute(fi.valrano.app.analytics6.BundleReader bundle) {
		super(ScreenName.COMMON_WEB_VIEW, bundle);
	}

	public WebViewUrlRoute(String url, @StringRes int titleResource) {
		super(ScreenName.COMMON_WEB_VIEW, url, titleResource);
	}

	public WebViewUrlRoute(String url, String title) {
		super(ScreenName.COMMON_WEB_VIEW, url, title);
	}
}
