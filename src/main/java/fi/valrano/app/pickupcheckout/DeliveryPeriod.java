/*
 * Holds an immutable start and end time for a delivery period, and its toString prints both
 * values.
 */
package fi.valrano.app.pickupcheckout;

import org.joda.time.DateTime;

public class DeliveryPeriod
{
  public final DateTime m_start;
  public final DateTime m_end;

  public DeliveryPeriod(DateTime start, DateTime end)
  {
    m_start = start;
    m_end = end;
  }

  public DateTime getEnd()
  {
    return m_end;
  }

  public DateTime getStart()
  {
    return m_start;
  }

  @Override
  public String toString()
  {
    return "DeliveryPeriodModel{" +
             "m_start=" + m_start +
             ", m_end=" + m_end +
             '}';
  }
}
