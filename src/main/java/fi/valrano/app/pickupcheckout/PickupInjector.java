/*
 * Sets the presenter field of a PickupTimeFragment from outside, so it has to run before the
 * fragment uses its presenter.
 */
package fi.valrano.app.pickupcheckout;

import fi.valrano.app.purchase.pickup.PickupTimeEatWhereFragment;
import fi.valrano.app.purchase.pickup.PickupTimeFragment;

public abstract class PickupInjector
{
  public static void injectPresenter(final PickupTimeFragment instance, final PickupTimeEatWhereFragment presenter)
  {
    instance.presenter = presenter;
  }
}
