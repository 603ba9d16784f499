/*
 * Static helper that constructs a new GiftCardDetailsPresenter, passing the ScreenProvider and
 * then the GiftCardController to its constructor. The abstract class is used only through
 * newInstance.
 */
package fi.valrano.app.giftcards2;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.feature.gift_cards.GiftCardController;
import fi.valrano.app.feature.gift_cards.GiftCardDetailsPresenter;

public abstract class GiftCardListFactory implements Factory<GiftCardDetailsPresenter> {
  public static GiftCardDetailsPresenter newInstance(
      ScreenProvider screen, GiftCardController controller) {
    return new GiftCardDetailsPresenter(screen, controller);
  }
}
