/*
 * A Dagger factory exposing one static method; the abstract class itself is never instantiated,
 * and the method forwards its four arguments to the constructor in the order they are given.
 */
package fi.valrano.app.coupon;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.restaurant.CouponManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ControllerFactoryA implements Factory
{
  // Despite the class name, this builds a CouponDetailsController from the given dependencies.
  public static CouponDetailsController newInstance(ScreenProvider screenProvider, CouponManager couponManager,
      UserInformationCache userInformationCache, AnalyticsEventSink couponEvents)
  {
    return new CouponDetailsController(screenProvider,couponManager,userInformationCache,couponEvents);
  }
}
