/*
 * Loads the restaurant list and service types from MainApi and keeps restaurants in a
 * LinkedHashMap keyed by id. Each restaurant's favorite flag comes from the FavoriteRestaurants
 * kept in FavoritesStore. Bit 1 of loadFlags marks service types as loaded and bit 2 marks
 * restaurants, and refresh uses them to request whichever piece is missing. Progress is posted to
 * the EventBus as LoadStatusEvent. Results reach LoadCallback listeners through notifyListeners
 * and notifyListeners2. A config subscriber reacts to Provisioner events and network reconnects.
 */
package fi.valrano.app.restaurant;

import android.util.SparseArray;

import fi.valrano.app.base.NetworkStateTracker;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.CallTag;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.catalog.StringFlag;
import fi.valrano.app.license.Provisioner;
import fi.valrano.app.model.RestaurantList;
import fi.valrano.app.model.SelectableItem;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.navigation.VoidCallback;
import fi.valrano.app.util.time.CoolDownTimer;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads restaurants and service types and keeps track of favorite restaurants.
 */
public class RestaurantRepository
		extends ObservableListenerBase
{
	/**
	 * Cool-down for refreshTimer: 60 seconds, which is 60000 ms.
	 */
	public static final long CACHE_DURATION = TimeUnit.SECONDS.toMillis(60);

	public enum LoadStatus
	{
		LOAD_FAILED, LOADING, RESTAURANT_INFO_AVAILABLE, RESTAURANT_INFO_UPDATED
	}

	public static class LoadStatusEvent
	{
		public final LoadStatus status;

		public LoadStatusEvent(LoadStatus aStatus)
		{ status = aStatus; }

		public LoadStatus getStatus()
		{
			return status;
		}
	}

	public static class ConfigEventSubscriber extends WeakEventSubscriber
	{
		public ConfigEventSubscriber(EventBus eventBus, RestaurantRepository target)
		{
			super(eventBus, target);
		}

		@Subscribe
		public void onLocaleChanged(Provisioner e)
		{
			RestaurantRepository target = (RestaurantRepository) this.getTarget();
			if (null != target)
			{
				target.serviceTypes.clear();
				// Clears only the service-types bit, for example from 3 to 2, so the next refresh
				// requests service types again.
				target.loadFlags &= ~1;
			}
		}

		@Subscribe
		public void onNetworkStateChanged(NetworkStateTracker.NetworkChange e)
		{
			RestaurantRepository target = (RestaurantRepository) this.getTarget();
			if (null != target && e.getConnected())
			{
				// Only a change to connected triggers a refresh.
				target.refresh();
			}
		}
	}

	public final Logger logger = LoggerFactory.getLogger(RestaurantRepository.class.getSimpleName());
	public final MainApi api;
	public FavoritesStore restaurantStorage;
	public final CallManager requests = new CallManager();
	/**
	 * Service type id mapped to a StringFlag holding its name and visibility.
	 */
	public final SparseArray serviceTypes = new SparseArray();
	public final CoolDownTimer refreshTimer = new CoolDownTimer(CACHE_DURATION);
	// Bit 1: service types loaded, bit 2: restaurants loaded
	public int loadFlags = 0;
	public final EventBus eventBus;
	public LinkedHashMap restaurantsById;
	/**
	 * The values view of restaurantsById. applyRestaurants reassigns both together.
	 */
	public Collection restaurants;
	public List listeners2;
	/**
	 * Loaded from restaurantStorage. isRestaurantIdVisible asks it whether an id is a favorite.
	 */
	public FavoriteRestaurants serviceFilter;
	public CallTag serviceTypeRequest;
	/**
	 * refresh checks these tags so it does not start a load while one is pending.
	 */
	public CallTag restaurantRequest;


	public RestaurantRepository(EventBus eventBus, MainApi api, FavoritesStore restaurantStorage)
	{
		this.eventBus = eventBus;
		this.api = api;
		this.restaurantStorage = restaurantStorage;
		listeners2 = new ArrayList();
		eventBus.register(new ConfigEventSubscriber(eventBus, this));
		// Loading starts as soon as the repository is built.
		loadRestaurants();
		loadServiceFilter();
	}

	public boolean isServiceVisible(final int categoryId)
	{
		final StringFlag entry = (StringFlag)serviceTypes.get(categoryId);
		// Unknown ids and disabled types both count as not visible.
		return null != entry && entry.isEnabled();
	}

	public void refresh()
	{
		if (!requests.isPending(serviceTypeRequest) && !requests.isPending(restaurantRequest))
		{
			// Restaurants come first because their response also fills service types. Only when
			// bit 2 is set, for example loadFlags == 2, are service types loaded alone.
			if ((loadFlags & 2) == 0)
			{
				loadRestaurants();
			}
			else if ((loadFlags & 1) == 0)
			{
				loadServiceTypes();
			}
		}
		// Favorites are reloaded from storage on every refresh, even when a request is pending.
		loadServiceFilter();
	}

	public void updateServiceTypes(final Restaurant listItem, final Runnable onComplete)
	{
		final int id = listItem.getRestaurantId();
		requests.enqueue(api.getRestaurantServiceTypeIds(id), new RetrofitCallback()
		{

			@Override
			public void onResult(Object value)
			{
				handleServiceTypes((List) value);
			}

			public void handleServiceTypes(List value)
			{
				// A null result becomes an empty list. onComplete runs on both success and error,
				// so the caller always continues.
				listItem.setServiceTypes(NullSafe.nullToEmptyList(value));
				logger.debug("Successfully updated service types for restaurant {}", id);
				onComplete.run();
			}

			@Override
			public void onError(NetworkException e)
			{
				super.onError(e);
				onComplete.run();
			}
		});
	}

	public final void notifyListeners2(boolean status)
	{
		for (LoadCallback c : (List<LoadCallback>) listeners2)
		{
			c.onResult(status);
		}
	}

	public final synchronized void loadIfNeeded()
	{
		// Does nothing until restaurants have loaded at least once.
		if (null != restaurantsById)
		{
			// When tryStart() is true, the cached restaurants are reported as they are. Otherwise
			// getCachedRestaurants is called, and a timeout falls back to a full reload.
			if (refreshTimer.tryStart())
			{
				notifyListeners(true);
			}
			else
			{
				VoidCallback callback = new VoidCallback()
				{

					@Override
					public void onComplete()
					{
						notifyListeners(true);
					}

					@Override
					public void onTimeout()
					{
						loadRestaurants();
					}
				};
				requests.enqueue(api.getCachedRestaurants(null), callback);
			}
		}
	}

	public final void loadServiceFilter()
	{
		serviceFilter = restaurantStorage.loadFavorites();
	}

	public void setServiceSelected(Restaurant restaurant, boolean selected)
	{
		setServiceSelectedById(restaurant.getRestaurantId(), selected);
	}

	public void setServiceSelectedById(int restaurantId, boolean selected)
	{
		if (selected)
		{
			// The favorite is changed, saved, applied to every loaded restaurant, and then
			// reported to listeners2.
			serviceFilter.addFavorite(restaurantId);
		}
		else
		{
			serviceFilter.removeFavorite(restaurantId);
		}
		restaurantStorage.saveFavorites(serviceFilter);
		updateRestaurantVisibility();
		notifyListeners2(true);
	}

	public void updateRestaurantVisibility()
	{
		if (null != restaurants)
		{
			for (Restaurant item : (Collection<Restaurant>) restaurants)
			{
				// The favorite flag follows the stored favorites.
				item.setFavorite(isRestaurantVisible(item));
			}
		}
	}

	public final void loadRestaurants()
	{
		// LOADING is posted before the request is queued.
		this.eventBus.post(new RestaurantRepository.LoadStatusEvent(LoadStatus.LOADING));
		RetrofitCallback callback = new RetrofitCallback()
		{
			@Override
			public void afterError(NetworkException e)
			{
				logger.error("Failed to receive restaurants from backed: {}", e.getMessage());
				eventBus.post(new RestaurantRepository.LoadStatusEvent(LoadStatus.LOAD_FAILED));
				// On failure, listeners get false in addition to the LOAD_FAILED event.
				notifyListeners(false);
			}

			@Override
			public void onResult(Object value)
			{
				handleRestaurants((RestaurantList) value);
			}

			public void handleRestaurants(RestaurantList result)
			{
				// Sets both bits, 1 | 2 = 3, because this response carries restaurants and service
				// types.
				loadFlags |= 1 | 2;
				logger.debug("Received {} restaurants and {} services from backed.", result.restaurants.size(), result.serviceTypes.size());
				// Restarts the 60-second cool-down that loadIfNeeded checks.
				refreshTimer.markTriggered();
				// Service types are applied first, so receivers of the event posted from
				// applyRestaurants already see them.
				applyServiceTypes(result.serviceTypes);
				applyRestaurants(result.restaurants);
				notifyListeners(true);
			}

		};
		restaurantRequest = requests.enqueue(this.api.getRestaurants(null), callback);
	}

	public final void loadServiceTypes()
	{
		this.eventBus.post(new RestaurantRepository.LoadStatusEvent(LoadStatus.LOADING));
		serviceTypeRequest = requests.enqueue(api.getServiceTypes(), new RetrofitCallback()
		{

			@Override
			public void afterError(NetworkException e)
			{
				logger.error("Failed tor receive service types from backend: {}", e.getMessage());
				eventBus.post(new RestaurantRepository.LoadStatusEvent(LoadStatus.LOAD_FAILED));
			}

			@Override
			public void onResult(Object value)
			{
				handleServiceTypes((List) value);
			}

			public void handleServiceTypes(List serviceTypes2)
			{
				// Sets only the service-types bit.
				loadFlags |= 1;
				applyServiceTypes(serviceTypes2);
				// RESTAURANT_INFO_UPDATED is posted only if restaurants exist. Otherwise the
				// assertion fires.
				if (null != restaurantsById)
				{
					eventBus.post(new RestaurantRepository.LoadStatusEvent(LoadStatus.RESTAURANT_INFO_UPDATED));
				}
				else
				{
					Assert.fail("Unexpectedly missing restaurants");
				}
			}
		});
	}

	@Override
	public void onSelected(LoadCallback callback)
	{
		super.onSelected(callback);
		// Selecting a callback also starts a load if the cached data needs one.
		this.loadIfNeeded();
	}

	/**
	 * Adds a load listener.
	 */
	public void addListener(LoadCallback callback)
	{
		// Callbacks added here are called only by notifyListeners2, for example after a favorite
		// changes.
		listeners2.add(callback);
	}

	public final LinkedHashMap buildRestaurantMap(List<fi.valrano.app.model.Restaurant> restaurants2)
	{
		// Keeps the server's order. A duplicate id replaces the value but keeps its first
		// position.
		LinkedHashMap result = new LinkedHashMap(restaurants2.size());
		for (fi.valrano.app.model.Restaurant listItem : restaurants2)
		{

			// The favorite flag is fixed at build time from the current serviceFilter.
			Restaurant item = new Restaurant(listItem, this.isRestaurantIdVisible(listItem.id));
			result.put(listItem.id, item);
		}
		return result;
	}

	public Restaurant findRestaurant(Integer id)
	{
		// Returns null for a null id or before restaurants have loaded.
		return null != id && null != restaurantsById ? (Restaurant)restaurantsById.get(id) : null;
	}

	public Collection getRestaurants()
	{
		return restaurants;
	}

	public String getServiceName(int id)
	{
		final StringFlag data = (StringFlag)serviceTypes.get(id);
		// A disabled service type returns null, just like an unknown id.
		return (null != data && data.isEnabled()) ? data.getValue() : null;
	}

	public SparseArray getServiceTypes()
	{
		return serviceTypes;
	}

	public final void applyRestaurants(List<fi.valrano.app.model.Restaurant> update)
	{
		// The first load posts RESTAURANT_INFO_AVAILABLE, and later loads post
		// RESTAURANT_INFO_UPDATED.
		boolean firstLoad = null == restaurantsById;
		restaurantsById = buildRestaurantMap(update);
		restaurants = restaurantsById.values();
		eventBus.post(firstLoad ? new RestaurantRepository.LoadStatusEvent(LoadStatus.RESTAURANT_INFO_AVAILABLE) :
				new RestaurantRepository.LoadStatusEvent(LoadStatus.RESTAURANT_INFO_UPDATED));
	}

	public boolean isLoaded()
	{
		return null != restaurantsById;
	}

	public boolean isRestaurantVisible(Restaurant item)
	{
		return this.isRestaurantIdVisible(item.getRestaurantId());
	}

	/**
	 * @param id the id
	 *
	 * @return whether this restaurant is considered a favorite
	 */
	public boolean isRestaurantIdVisible(int id)
	{
		// Without a loaded serviceFilter, no id counts as a favorite.
		return null != serviceFilter && serviceFilter.isFavorite(id);
	}

	public final void applyServiceTypes(List<SelectableItem> values)
	{
		// The new list fully replaces the old types, so ids missing from values disappear.
		serviceTypes.clear();
		for (SelectableItem value : values)
		{
			serviceTypes.put(value.id, new StringFlag(value.name, value.visible));
		}
	}
}
