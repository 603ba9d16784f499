/*
 * Component interface that hands out the app-wide objects the product selection code reads. Getter
 * names and return types don't line up in places: getBus yields SharedPrefs, getNotifications a
 * ConfigRepository and getSettingsNavigator a SessionProvider. Choose a getter by its return type.
 */
package fi.valrano.app.productselection;

import fi.valrano.app.analytics.AnalyticsMetadataSource;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.util2.SharedPrefs;

import kotlin.jvm.functions.Function1;

public interface AppComponent {

  ProductCatalogWithMap getProductCatalogWithMap();

  OrderProductsPresenter getOrdersPresenter();

  QuantityProvider getPreferences();

  AnalyticsMetadataSource getAnalytics();

  UserSessionHolder getSessionHolder();

  /**
   * The only setter in this interface; it installs a callback that takes a Boolean and returns
   * Unit.
   */
  void setErrorHandler(Function1<? super Boolean, kotlin.Unit> value);

  SharedPrefs getBus();

  SessionProvider getSettingsNavigator();

  ProductsRepository getRepository();

  ConfigRepository getNotifications();

  FavouriteOrdersRepository getFavouriteOrders();

  String getVersionName();
}
