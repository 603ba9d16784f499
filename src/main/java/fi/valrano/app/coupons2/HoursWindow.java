package fi.valrano.app.coupons2;

import fi.valrano.app.domain.model.coupon.Coupon;
import fi.valrano.app.model.CouponBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a coupon bundle with a list of coupons. The start and end hours come from the bundle's
 * usable hours, so OpeningHours.isOpen can test the window directly.
 */
public class HoursWindow implements HourRange
{
  public final CouponBundle restaurant;
  public final ArrayList windows;

  public HoursWindow(CouponBundle restaurant, ArrayList windows)
  {
    this.restaurant = restaurant;
    this.windows = windows;
  }

  @Override
  public int getEndHour()
  {
    return restaurant.usableEndHour;
  }

  @Override
  public int getStartHour()
  {
    return restaurant.usableStartHour;
  }

  /**
   * Compares bundles with their equals method.
   */
  public boolean matchesRestaurant(CouponBundle otherRestaurant)
  {
    return this.restaurant.equals(otherRestaurant);
  }

  public List<Coupon> getCoupons()
  {
    return windows;
  }
}
