/*
 * A restaurant-details destination that carries three things: an optional restaurant id, an
 * optional country filter and a service filter. It writes them into an Android Bundle under "rdv_"
 * keys, and the BundleReader constructor reads them back. The id and country are written only when
 * they are non-null, so on restore a missing key turns back into null.
 */
package fi.valrano.app.analytics6;

import android.os.Bundle;

import fi.valrano.app.ui.navigation.Transition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Destination showing restaurant details.
 */
public class RestaurantDetailsScreen extends Transition
{
	public final Integer restaurantId;
	public final String countryFilter;
	public final Collection serviceFilter;

	public String getCountryFilter()
	{
		return countryFilter;
	}

	public Integer getRestaurantId()
	{
		return restaurantId;
	}

	public Collection getServiceFilter()
	{
		return serviceFilter;
	}

	/**
	 * @param aRestaurantId Restaurant ID, or null.
	 */
	public RestaurantDetailsScreen(Integer aRestaurantId)
	{
		// Defaults to no country filter and an empty service filter, so saveToBundle always has a
		// collection to copy.
		this(aRestaurantId, null, Collections.emptyList());
	}

	public RestaurantDetailsScreen(Integer aRestaurantId, String aFilteredCountryCode, Collection aServiceFilter)
	{
		super(ScreenName.RESTAURANT_DETAILS);
		restaurantId = aRestaurantId;
		countryFilter = aFilteredCountryCode;
		serviceFilter = aServiceFilter;
	}

	public RestaurantDetailsScreen(BundleReader movement)
	{
		super(ScreenName.RESTAURANT_DETAILS, movement);
		if (movement.contains("rdv_RestaurantId"))
		{
			// The key exists only if saveToBundle had a non-null id, so its absence becomes null
			// below.
			restaurantId = movement.getInt("rdv_RestaurantId");
		}
		else
		{
			restaurantId = null;
		}
		if (movement.contains("rdv_CountryFilter"))
		{
			countryFilter = movement.requireString("rdv_CountryFilter");
		}
		else
		{
			countryFilter = null;
		}
		if (movement.contains("rdv_ServiceFilter"))
		{
			// Read straight from the raw Bundle as an Integer list. The empty-list fallback below
			// applies only when the key is absent.
			serviceFilter = movement.getRawBundle().getIntegerArrayList("rdv_ServiceFilter");
		}
		else
		{
			serviceFilter = Collections.emptyList();
		}
	}

	@Override public void saveToBundle(Bundle target)
	{
		super.saveToBundle(target);
		if (null != restaurantId)
		{
			target.putInt("rdv_RestaurantId", restaurantId);
		}
		if (null != countryFilter)
		{
			target.putString("rdv_CountryFilter", countryFilter);
		}
		// Always written, even when empty. It is copied into a new ArrayList because
		// putIntegerArrayList takes an ArrayList, so serviceFilter must not be null here.
		target.putIntegerArrayList("rdv_ServiceFilter", new ArrayList(serviceFilter));
	}
}
