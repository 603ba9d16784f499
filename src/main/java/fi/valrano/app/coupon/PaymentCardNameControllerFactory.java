/*
 * A Dagger factory whose static method builds a PaymentCardNameController from a ScreenProvider.
 */
package fi.valrano.app.coupon;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class PaymentCardNameControllerFactory implements Factory
{
  public static PaymentCardNameController newInstance(ScreenProvider screenProvider)
  {
    return new PaymentCardNameController(screenProvider);
  }
}
