package fi.valrano.app.checkout;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.purchase.confirmation.ConfirmationFragment;

/**
 * Static setters for ConfirmationFragment fields. Each call overwrites any value set before, and
 * the class itself is never instantiated.
 */
public abstract class ConfirmationInjector {

  /**
   * Injects members into the given instance: {@code instance.presenter = presenter}.
   */
  public static void injectPresenter(ConfirmationFragment instance, OrderConfirmationFragment presenter) {
    instance.presenter = presenter;
  }

  /**
   * Injects members into the given instance: {@code instance.formatter = formatter}.
   */
  public static void injectFormatter(ConfirmationFragment instance,
      ProductImageLoader formatter) {
    instance.formatter = formatter;
  }
}
