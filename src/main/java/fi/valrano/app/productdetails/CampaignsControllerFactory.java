/*
 * Static helper that constructs a CampaignsController from its four constructor arguments.
 * productSource is not among them and must be set separately, as CampaignSourceInjector does,
 * before checkSession runs.
 */
package fi.valrano.app.productdetails;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.image.ProductImageSource;
import fi.valrano.app.navigation.MainApi;

public abstract class CampaignsControllerFactory implements Factory<CampaignsController> {
  public static CampaignsController newInstance(
      ScreenProvider screen,
      MainApi priceRepository,
      ProductImageSource priceService,
      RegionProvider restaurantSource) {
    return new CampaignsController(screen, priceRepository, priceService, restaurantSource);
  }
}
