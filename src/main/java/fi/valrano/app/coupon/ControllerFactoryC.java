package fi.valrano.app.coupon;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.bus.AppEventBus;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.restaurant.CouponManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ControllerFactoryC implements Factory
{
  // Despite the class name, this builds a CouponListFragment from the given dependencies.
  public static CouponListFragment newInstance(ScreenProvider screenProvider, CouponManager couponManager,
      OrderChecker orderChecker, AppEventBus eventBus) {
  return new CouponListFragment(screenProvider,couponManager,orderChecker,eventBus);
}
}
