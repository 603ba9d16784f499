/*
 * Static setters that write a GiftCardDetailsPresenter and an EventBus into the controller and
 * eventBus fields of a GiftCardDetailsFragment.
 */
package fi.valrano.app.giftcards2;

import fi.valrano.app.feature.gift_cards.GiftCardDetailsPresenter;

import org.greenrobot.eventbus.EventBus;

public abstract class GiftCardListInjector {
  public static void injectController(GiftCardDetailsFragment instance, GiftCardDetailsPresenter controller) {
    instance.controller = controller;
  }

  public static void injectEventBus(GiftCardDetailsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
