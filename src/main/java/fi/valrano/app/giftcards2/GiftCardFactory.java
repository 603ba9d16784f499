/*
 * Static helper that builds a new GiftCardLoaderPresenter from a GiftCardController and a
 * ScreenProvider, in that constructor order. The abstract class is used only through newInstance.
 */
package fi.valrano.app.giftcards2;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.feature.gift_cards.GiftCardController;
import fi.valrano.app.feature.gift_cards.GiftCardLoaderPresenter;

public abstract class GiftCardFactory implements Factory<GiftCardLoaderPresenter> {
  public static GiftCardLoaderPresenter newInstance(
      GiftCardController controller, ScreenProvider screen) {
    return new GiftCardLoaderPresenter(controller, screen);
  }
}
