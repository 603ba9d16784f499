/*
 * Lists the ways a pickup order can be served. getAllTypes builds a new array of all three
 * constants in declaration order on each call, and toString prefixes the enum name, as in
 * OrderType.EAT_IN.
 */
package fi.valrano.app.pickupcheckout;

public enum OrderType
{
  EAT_IN,
  TAKEAWAY,
  PARKING_LOT;
  
  public static OrderType[] getAllTypes()
  {
    return new OrderType[]{EAT_IN, TAKEAWAY, PARKING_LOT};
  }
  
  @Override
  public String toString()
  {
    return OrderType.class.getSimpleName() + "." + name();
  }
}
