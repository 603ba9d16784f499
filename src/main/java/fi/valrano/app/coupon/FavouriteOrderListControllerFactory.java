/*
 * Static provider that builds the favourites controller from its screen provider and favourite
 * presenter.
 */
package fi.valrano.app.coupon;

import dagger.internal.Factory;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.image.FavouriteOrderPresenter;

abstract public class FavouriteOrderListControllerFactory implements Factory
{
  static public FavouriteOrderListController provideFavouriteController(ScreenProvider screenProvider, FavouriteOrderPresenter favouriteRepository)
  {
    return new FavouriteOrderListController(screenProvider, favouriteRepository);
  }
}
