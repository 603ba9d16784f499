/*
 * Empty abstract base class with no members.
 */
package fi.valrano.app.restaurant;

public abstract class CouponListenerMarker
{

}
