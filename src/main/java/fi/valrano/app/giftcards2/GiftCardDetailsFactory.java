/*
 * Static construction helper typed as a dagger Factory of BuyGiftCardFragment. newInstance passes
 * its six collaborators straight to the fragment constructor in the same order and returns a new
 * fragment on each call.
 */
package fi.valrano.app.giftcards2;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.feature.gift_cards.BuyGiftCardFragment;
import fi.valrano.app.feature.gift_cards.GiftCardController;
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.util2.SharedPrefs;

/**
 * Declared abstract with no instance members, so it is used only through the static newInstance.
 */
public abstract class GiftCardDetailsFactory implements Factory<BuyGiftCardFragment> {
  public static BuyGiftCardFragment newInstance(
      GooglePayGateway payGateway,
      ScreenProvider screen,
      GiftCardController controller,
      AnalyticsEventSink analytics,
      SharedPrefs prefs,
      GiftCardLayoutOptionFactory layoutOptionFactory) {
    return new BuyGiftCardFragment(payGateway, screen, controller, analytics, prefs, layoutOptionFactory);
  }
}
