package fi.valrano.app.analytics6;

import androidx.annotation.StringRes;

import fi.valrano.app.screen.ScreenType;
import fi.valrano.app.ui.navigation.WebViewDestination;
import fi.valrano.app.util2.ApiHint;

/**
 * Web view route keyed by ScreenType. The bundle constructor restores a route from its saved
 * state.
 */
public class WebViewRoute extends WebViewDestination {

	@ApiHint
	public WebViewRoute(fi.valrano.app.analytics6.BundleReader bundle) {
		super(ScreenType.COMMON_WEB_VIEW, bundle);
	}

	public WebViewRoute(String url, @StringRes int titleResource) {
		super(ScreenType.COMMON_WEB_VIEW, url, titleResource);
	}
}
