package fi.valrano.app.coupons2;

import org.joda.time.DateTime;

public abstract class OpeningHours
{
  /**
   * Both bounds are inclusive and use the device's current hour. For example, 22..3 matches 22, 23
   * and 0 to 3.
   */
  public static boolean isHourInRange(int openHour, int closeHour)
  {
    int currentHour = DateTime.now().getHourOfDay();

    if (openHour <= closeHour)
    {
      return (openHour <= currentHour && currentHour <= closeHour);
    }
    else
    {
      // In this case the opening hours include midnight. Thus the check is slightly different.
      return (openHour <= currentHour || currentHour <= closeHour);
    }
  }

  public static boolean isOpen(HourRange hours)
  {
    return isHourInRange(hours.getStartHour(), hours.getEndHour());
  }
}
