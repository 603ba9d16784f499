package fi.valrano.app.analytics6;

import androidx.annotation.StringRes;

import fi.valrano.app.ui.navigation.WebViewDestination;
import fi.valrano.app.util2.ApiHint;

/**
 * Web view route keyed by ScreenName. The bundle constructor restores a route from its saved
 * state.
 */
public class WebViewRoute extends WebViewDestination {

	@ApiHint
	public WebViewRoute(fi.valrano.app.analytics6.BundleReader bundle) {
		super(ScreenName.COMMON_WEB_VIEW, bundle);
	}

	public WebViewRoute(String url, @StringRes int titleResource) {
		super(ScreenName.COMMON_WEB_VIEW, url, titleResource);
	}
}
