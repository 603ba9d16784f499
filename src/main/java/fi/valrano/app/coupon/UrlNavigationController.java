/*
 * Loads a web page from its route's url. The route class given to the constructor lets
 * NavigationFactory rebuild the route from saved state. On each start, buildUri adds the web view
 * parameters to the route url, and the result is stored in stateHolder.
 */
package fi.valrano.app.coupon;

import android.net.Uri;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.navigation.WebViewDestination;

/**
 * Web view controller whose url is taken from its route.
 */
public class UrlNavigationController extends WebViewController<WebViewDestination>
{
    public final UrlNavigationController.NavigationFactory navigationFactory;

    /**
     * The route class is kept for rebuilding routes through Transition.instantiate.
     */
    public UrlNavigationController(Class<? extends WebViewDestination> webViewDestinationClass)
    {
        navigationFactory = new UrlNavigationController.NavigationFactory(webViewDestinationClass);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The uri is rebuilt on every start, so the parameters are appended again each time.
        stateHolder.set(buildUri().toString());
    }

    public String getRouteTitle()
    {
        return ((WebViewDestination) getTransition()).getTitle();
    }

    public int getRouteCode()
    {
        return ((WebViewDestination) getTransition()).getTitleResId();
    }

    public final Uri buildUri()
    {
        // The route url is parsed and reopened as a builder, so appendWebViewParameters can add
        // query parameters before the uri is built.
        Uri.Builder builder = Uri.parse(((WebViewDestination) getTransition()).getUrl()).buildUpon();
        appendWebViewParameters(builder);
        return builder.build();
    }

    @Override
    public WebViewDestination createTransition(BundleReader transitionState)
    {
        return navigationFactory.createRoute(transitionState);
    }

    /**
     * Holds one route class and instantiates it from a saved bundle.
     */
    public static class NavigationFactory
    {
        public final Class<? extends WebViewDestination> transitionClass;

        public NavigationFactory(Class<? extends WebViewDestination> transitionClass)
        {
            this.transitionClass = transitionClass;
        }

        public final WebViewDestination createRoute(BundleReader transitionState)
        {
            return (WebViewDestination) Transition.instantiate(transitionClass, transitionState);
        }
    }
}
