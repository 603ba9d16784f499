/*
 * Static setters that write a BuyGiftCardFragment, held under the name controller, and an EventBus
 * into the matching fields of a BuyGiftCardFragment2 instance.
 */
package fi.valrano.app.giftcards2;

import fi.valrano.app.feature.gift_cards.BuyGiftCardFragment;
import fi.valrano.app.feature.gift_cards.BuyGiftCardFragment2;

import org.greenrobot.eventbus.EventBus;

public abstract class GiftCardDetailsInjector {
  public static void injectController(BuyGiftCardFragment2 instance, BuyGiftCardFragment controller) {
    instance.controller = controller;
  }

  public static void injectEventBus(BuyGiftCardFragment2 instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
