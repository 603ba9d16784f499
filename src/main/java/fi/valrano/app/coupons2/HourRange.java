package fi.valrano.app.coupons2;

/**
 * Exposes a start and end hour pair, which OpeningHours.isOpen checks.
 */
public interface HourRange
{
  public int getEndHour();

  public int getStartHour();
}
