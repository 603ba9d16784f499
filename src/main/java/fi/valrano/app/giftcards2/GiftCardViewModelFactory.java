/*
 * Static helper that constructs a new GiftCardsPresenter from a ScreenProvider, a
 * GiftCardController and a ConfigRepository, in that constructor order. The ConfigRepository
 * arrives under the parameter name busyTracker.
 */
package fi.valrano.app.giftcards2;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.feature.gift_cards.GiftCardController;
import fi.valrano.app.feature.gift_cards.GiftCardsPresenter;

public abstract class GiftCardViewModelFactory implements Factory<GiftCardsPresenter> {
  public static GiftCardsPresenter newInstance(
      ScreenProvider screen, GiftCardController controller, ConfigRepository busyTracker) {
    return new GiftCardsPresenter(screen, controller, busyTracker);
  }
}
