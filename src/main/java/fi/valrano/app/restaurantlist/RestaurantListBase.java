/*
 * Abstract class with no members.
 */
package fi.valrano.app.restaurantlist;

public abstract class RestaurantListBase
{
}
