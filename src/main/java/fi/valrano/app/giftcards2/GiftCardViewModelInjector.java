/*
 * Static setters that write a GiftCardsPresenter and an EventBus into the controller and eventBus
 * fields of a GiftCardsFragment.
 */
package fi.valrano.app.giftcards2;

import fi.valrano.app.feature.gift_cards.GiftCardsPresenter;

import org.greenrobot.eventbus.EventBus;

public abstract class GiftCardViewModelInjector {
  public static void injectController(GiftCardsFragment instance, GiftCardsPresenter controller) {
    instance.controller = controller;
  }

  public static void injectEventBus(GiftCardsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
