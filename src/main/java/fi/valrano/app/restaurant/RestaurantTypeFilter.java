/*
 * Enum with two choices, ALL and DRIVE_IN, each tied to an Android view resource id that getId
 * returns as the value's identity.
 */
package fi.valrano.app.restaurant;

import fi.valrano.app.R;
import fi.valrano.app.items2.Identifiable;

public enum RestaurantTypeFilter implements Identifiable
{
	ALL(R.id.cb_restaurants_all),
	DRIVE_IN(R.id.cb_restaurants_drive_in);

	public final int resourceId;

	private RestaurantTypeFilter(int resourceId)
	{
		this.resourceId = resourceId;
	}

	@Override public int getId()
	{
		return resourceId;
	}
}
