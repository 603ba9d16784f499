/*
 * Static creation hook for a dagger Factory that builds a new CreateFavouriteOrderPresenter from
 * the screen provider, whose route becomes its navigator, and the favourite order service.
 */
package fi.valrano.app.favourite2;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.image.FavouriteOrderPresenter;

public abstract class CreateFavouriteOrderPresenterFactory implements dagger.internal.Factory {
    public static CreateFavouriteOrderPresenter create(ScreenProvider screenProvider, FavouriteOrderPresenter favouriteOrderService) {
        return new CreateFavouriteOrderPresenter(screenProvider, favouriteOrderService);
    }
}
