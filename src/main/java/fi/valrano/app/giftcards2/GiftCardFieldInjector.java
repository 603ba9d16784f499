/*
 * Assigns a GiftCardLoaderPresenter to the controller field of a GiftCardLoaderFragment instance.
 */
package fi.valrano.app.giftcards2;

import fi.valrano.app.feature.gift_cards.GiftCardLoaderPresenter;

public abstract class GiftCardFieldInjector {
  public static void injectController(
      GiftCardLoaderFragment instance, GiftCardLoaderPresenter controller) {
    instance.controller = controller;
  }
}
