/*
 * Creates PurchaseCodePresenter instances for dependency injection, forwarding the six
 * dependencies unchanged to the presenter constructor.
 */
package fi.valrano.app.purchasecode;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.image.OrdersPresenter;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.util2.QrShareController;

public abstract class PurchaseCodePresenterFactory implements Factory {
  /**
   * The arguments follow the presenter constructor's order, which passes everything except the
   * order source on to the base class.
   */
  public static PurchaseCodePresenter create(
      ScreenProvider screenProvider,
      UserInformationCache cache,
      LevelNameFormatter levelNameFormatter,
      OrdersPresenter orderSource,
      MapsNavigator navigator,
      QrShareController qrShareController
  ) {
    return new PurchaseCodePresenter(screenProvider, cache, levelNameFormatter, orderSource, navigator, qrShareController);
  }
}
