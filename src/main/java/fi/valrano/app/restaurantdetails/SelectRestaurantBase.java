/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package fi.valrano.app.restaurantdetails;

public abstract class SelectRestaurantBase
{
}
