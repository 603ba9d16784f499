/*
 * Holds a Context and creates UrlNavigationController instances, one keyed by WebViewRoute and one
 * by WebViewUrlRoute. FilterProviderModule, SecondFilterProviderModule and ContextProviderModule
 * read from it through static helpers. Each create call makes a new controller.
 */
package fi.valrano.app.di2;

import android.content.Context;

import fi.valrano.app.coupon.UrlNavigationController;
import fi.valrano.app.analytics6.WebViewRoute;
import fi.valrano.app.analytics6.WebViewUrlRoute;

public class FilterModule {
  public final Context context;

  public FilterModule(Context context) {
    this.context = context;
  }

  public UrlNavigationController createCoreFilter() {
    return new UrlNavigationController(WebViewRoute.class);
  }

  public UrlNavigationController createExtraFilter() {
    return new UrlNavigationController(WebViewUrlRoute.class);
  }

  public Context getContext() {
    return context;
  }
}
