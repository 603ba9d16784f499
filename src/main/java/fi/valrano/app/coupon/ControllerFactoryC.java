/*
 * A Dagger factory exposing only a static creation method; the abstract class is never
 * instantiated, and its four dependencies go unchanged to the controller constructor.
 */
package fi.valrano.app.coupon;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.spinner.CouponListSpinnerScreen;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ControllerFactoryC implements Factory
{
  // Despite the class name, this builds a CouponListController from the given dependencies.
  public static CouponListController newInstance(ScreenProvider screenProvider, CouponManager couponManager,
      OrderChecker orderChecker, CouponListSpinnerScreen spinnerScreen) {
  return new CouponListController(screenProvider,couponManager,orderChecker,spinnerScreen);
}
}
