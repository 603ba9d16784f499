/*
 * Loads coupons through a MiscApi for a CouponFilter and keeps the latest result in a CouponCache.
 * It serves two kinds of listener: summary callbacks held in a list, and single-coupon listeners
 * mapped to the identifier each one waits for. subscribeWith and requestCoupon register listeners
 * and then call fetchCoupons. fetchCoupons decides whether to send a request from four inputs: the
 * cache, pending calls, a 5000 ms cool-down timer, and whether the api instance changed. Responses
 * rebuild or retarget the cache and then call notifyListeners, and removing the last listener
 * cancels pending calls. The most recent coupon creation time is kept separately in shared
 * preferences.
 */
package fi.valrano.app.restaurant;

import android.content.Context;
import android.util.DisplayMetrics;

import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.coupons2.HoursWindow;
import fi.valrano.app.domain.model.coupon.Coupon;
import fi.valrano.app.domain.service.resource.CouponIdentifier;
import fi.valrano.app.model.CouponBundle;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.MiscApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.util.time.CoolDownTimer;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

/**
 * Coupon loading, refreshing and caching.
 */
public class CouponManager
{
	public static abstract class NoOpCouponsListener extends CouponsCallback
	{
		@Override
		public ErrorHandler createRequest()
		{
			// The null returned here is what fetchCoupons passes into ServiceCallback for this
			// listener.
			return null;
		}
	}

	public static abstract class CouponListenerBase
	{
		/**
		 * Assigned by the manager when the listener registers. notifyListeners compares it with
		 * the response filter, so it must be set before any notification.
		 */
		public CouponFilter filter;

		public abstract ErrorHandler createRequest();

		public abstract void onUnavailable();
	}

	public static abstract class CouponsCallback extends CouponListenerBase
	{

		public abstract void onCouponsLoaded(HoursWindow couponSummary);
	}

	public static abstract class IdentifierListener extends CouponListenerBase
	{

		/**
		 * @param coupon may be null if not found
		 */
		public abstract void onCouponLoaded(Coupon coupon);
	}

	public final CallManager pendingRequests = new CallManager();
	/**
	 * CouponsCallback instances, each listed at most once.
	 */
	public final ArrayList listeners = new ArrayList();
	/**
	 * Maps each waiting IdentifierListener to the CouponIdentifier it asked for.
	 */
	public final HashMap identifierListeners = new HashMap();
	public final SessionContext locationProvider;
	public final UserInformationCache provider;
	public final RegionProvider settings;
	public final Context context;
	public final SharedPrefs preferences;
	/**
	 * The api instance used for the last request. It is compared by reference to detect a change
	 * of api.
	 */
	public MiscApi couponService;
	public CouponCache cache;
	/**
	 * fetchCoupons skips a request only when tryStart() returns true, and calls markTriggered()
	 * whenever it does send one.
	 */
	public final CoolDownTimer refreshTimer = new CoolDownTimer(5000L);

	private static final String CR_KEY_STORED_MOST_RECENT_COUPON_CREATION_TIME = "CR_KEY_STORED_MOST_RECENT_COUPON_CREATION_TIME";

	public CouponManager(final UserInformationCache provider,
			final SessionContext aLocationProvider,
			final RegionProvider settings,
			final SharedPrefs preferences, final Context context)
	{
		this.provider = provider;
		this.locationProvider = aLocationProvider;
		this.settings = settings;
		this.preferences = preferences;
		this.context = context;
	}

	/**
	 * @param notifyNow  listener will be notified with current data if true and data exists.
	 * @param filter     filter, or null to use the selected region.
	 * @param listener   .
	 */
	public void subscribe(final boolean notifyNow, CouponFilter filter, final CouponsCallback listener)
	{
		this.subscribeWith(notifyNow, filter, listener, null);
	}

	/**
	 * @param notifyNow  listener will be notified with current data if true and data exists.
	 * @param filter     filter, or null to use the selected region.
	 * @param listener   .
	 * @param tracker    may be null.
	 */
	public void subscribeWith(final boolean notifyNow, CouponFilter filter, final CouponsCallback listener, final BusyTracker tracker)
	{
		if (null == filter)
		{
			filter = CouponFilter.fromRegion(settings.getSelectedRegion());
		}
		synchronized (this)
		{
			// A cache built for a different filter drops every listener of both kinds, so only
			// listeners for the newest filter remain.
			if (null != cache && !cache.matches(filter))
			{
				listeners.clear();
				identifierListeners.clear();
			}
			if (!listeners.contains(listener))
			{
				listeners.add(listener);
			}
			else
			{
				// Subscribing the same listener again keeps a single entry, and its filter must be
				// unchanged.
				Assert.checkMessage(listener.filter.equals(filter), "Listener filter changed unexpectedly.");
			}
			listener.filter = filter;
		}
		// Runs outside the lock, so the cache checks in fetchCoupons are not made under this
		// monitor.
		this.fetchCoupons(notifyNow, filter, listener, tracker);
	}

	/**
	 * Stop listening for coupons; pending calls are cancelled if no listeners remain.
	 * @param listener as per subscribe() calls
	 */
	public synchronized void removeCouponsListener(final CouponsCallback listener)
	{
		// The idle check runs only when something was actually removed.
		if (listeners.remove(listener))
		{
			releaseIfIdle();
		}
	}

	public synchronized void removeIdentifierListener(final IdentifierListener listener)
	{
		if (null != identifierListeners.remove(listener))
		{
			releaseIfIdle();
		}
	}

	public final synchronized void releaseIfIdle()
	{
		// Cancels only when both collections are empty. For example, removing one of two summary
		// listeners leaves the calls running.
		if (listeners.isEmpty() && identifierListeners.isEmpty())
		{
			pendingRequests.cancelAll();
		}
	}

	/**
	 * @return cached coupon summary, or null if nothing is cached.
	 */
	public HoursWindow getSummary()
	{
		return null != cache ? cache.getSummary() : null;
	}

	public void requestCoupon(final CouponIdentifier identifier, final CouponFilter filter, final IdentifierListener listener, final BusyTracker tracker)
	{
		// A cache hit is delivered at once, and the listener is not registered.
		final Coupon coupon = null != cache && cache.matches(filter) ? cache.getCoupon(identifier) : null;

		if (null != coupon)
		{
			listener.onCouponLoaded(coupon);
		}
		else
		{
			// Set before registering, because notifyListeners matches on this filter.
			listener.filter = filter;
			synchronized (this)
			{
				if (!identifierListeners.containsKey(listener))
				{
					identifierListeners.put(listener, identifier);
				}
				else
				{
					// A listener already waiting must ask for the same identifier again.
					Assert.check(identifier.equals(identifierListeners.get(listener)));
				}
			}
			fetchCoupons(false, filter, listener, tracker);
		}
	}

	public final int getSmallerScreenDimension()
	{
		DisplayMetrics dimensions = context.getResources().getDisplayMetrics();
		// The shorter side in pixels, for example 1080 for a 1080x1920 screen. It is sent with
		// every coupon request.
		return Math.min(dimensions.widthPixels, dimensions.heightPixels);
	}

	public DateTime getMostRecentCreationTime()
	{
		long timeMs = preferences.getLong(CR_KEY_STORED_MOST_RECENT_COUPON_CREATION_TIME, 0);
		// The stored default of 0 means no time was saved, which gives null.
		return timeMs > 0 ? new DateTime(timeMs) : null;
	}

	public final void fetchCoupons(final boolean notifyNow, final CouponFilter filter, final CouponListenerBase listener,
			final BusyTracker tracker)
	{
		// The api is fetched on every call. A different instance counts as a change, which forces
		// a new request.
		final MiscApi api = provider.getUserInfo();
		final boolean isPending = pendingRequests.hasPending();
		final boolean expired = refreshTimer.tryStart();
		final boolean apiChanged = api != couponService;
		final boolean contentExists = null != cache && cache.matches(filter);
		if (!contentExists)
		{
			// Drops a cache built for another filter, so it is never used to answer this filter.
			cache = null;
		}
		// For example, with tryStart() true, the same api and a matching cache, no request is
		// sent. The same happens if a call is already pending.
		if (expired && !apiChanged && (contentExists || isPending))
		{
			// Cached content or a pending request is still valid; no new request needed
		}
		else
		{
			refreshTimer.markTriggered();
			couponService = api;
			// Calls made through the old api are cancelled. With an unchanged api, pending calls
			// stay and the new call is queued beside them.
			if (isPending && apiChanged)
			{
				pendingRequests.cancelAll();
			}
			int smallerScreenSize = getSmallerScreenDimension();
			final RetrofitCallback handler = new ServiceCallback(locationProvider, listener.createRequest())
			{
				public void handleBundle(CouponBundle update)
				{
					// If the response is for the same restaurant, the existing cache is only
					// retargeted. Otherwise a new cache is built.
					if (null == cache || !cache.update(update, filter))
					{
						cache = new CouponCache(filter, update);
					}
					notifyListeners(true, filter);
				}

				@Override public void logWarning(int statusCode, NetworkException exception)
				{
					super.logWarning(statusCode, exception);
					// Failure is reported only if nothing is pending at that point.
					if (false == pendingRequests.hasPending())
					{
						notifyListeners(false, filter);
					}
				}

				@Override
				public void onResult(Object value)
				{
					handleBundle((CouponBundle) value);
				}
			};
			if (null != tracker)
			{
				// The tracker is counted up for this listener and handed to the handler.
				tracker.increase(listener);
				handler.attach(tracker, listener);
			}
			// The request carries the filter's country code and restaurant id, whether the
			// location provider is active, and the smaller screen side.
			pendingRequests.enqueue(api.getCoupons(filter.getCountryCode(), filter.getRestaurantId(), locationProvider.isActive(), smallerScreenSize), handler);
		}

		// Answers from the cache straight away, but only when it matches, the api is the same, and
		// either notifyNow is set or no call was pending and tryStart() returned true.
		if (contentExists && !apiChanged && (notifyNow || (!isPending && expired)))
		{
			if (listener instanceof CouponManager.CouponsCallback)
			{
				((CouponsCallback) listener).onCouponsLoaded(cache.getSummary());
			}
			else if (listener instanceof CouponManager.IdentifierListener)
			{
				// The identifier listener is served now, so it leaves the waiting map.
				CouponIdentifier identifier = (CouponIdentifier) identifierListeners.remove(listener);
				Coupon coupon = cache.getCoupon(identifier);
				((IdentifierListener) listener).onCouponLoaded(coupon);
			}
		}
	}

	public final synchronized void notifyListeners(final boolean succeeded, final CouponFilter filter)
	{
		if (succeeded)
		{
			Assert.checkMessage(null != cache, "Unexpectedly null coupon cache");
		}

		// Iterates a copy, so callbacks that add or remove summary listeners do not disturb the
		// loop.
		final ArrayList<CouponsCallback> fixedSet = new ArrayList<>(listeners);
		for (CouponsCallback listener : fixedSet)
		{
			if (listener.filter.equals(filter))
			{
				if (succeeded)
				{
					listener.onCouponsLoaded(cache.getSummary());
				}
				else
				{
					listener.onUnavailable();
				}
			}
		}
		for (Map.Entry<IdentifierListener, CouponIdentifier> entry : (Set<Map.Entry<IdentifierListener, CouponIdentifier>>) identifierListeners.entrySet())
		{
			// Null when there is no cache or the identifier finds no coupon. On success the
			// listener still receives that null.
			Coupon coupon = null != cache ? cache.getCoupon(entry.getValue()) : null;
			final IdentifierListener listener = entry.getKey();
			if (listener.filter.equals(filter))
			{
				if (succeeded)
				{
					listener.onCouponLoaded(coupon);
				}
				else
				{
					listener.onUnavailable();
				}
			}
		}
		// Removes the identifier listeners that were notified; those with another filter keep
		// waiting.
		for (Iterator it = identifierListeners.keySet().iterator(); it.hasNext();)
		{
			if (((IdentifierListener) it.next()).filter.equals(filter))
			{
				it.remove();
			}
		}
	}

	public void storeMostRecentCreationTime(List<Coupon> coupons)
	{
		// An empty list leaves any stored time untouched.
		if (coupons.isEmpty())
		{
			return;
		}
		BaseDateTime latest = null;
		for (Coupon c : coupons)
		{
			// Keeps the latest creation time. When times tie, the first coupon seen wins.
			if (latest == null || c.getCreationTime().isAfter(latest))
			{
				latest = c.getCreationTime();
			}
		}

		if (latest != null)
		{
			// Stored as epoch milliseconds, the form getMostRecentCreationTime reads back.
			preferences.edit().putLong(CR_KEY_STORED_MOST_RECENT_COUPON_CREATION_TIME, latest.getMillis()).apply();
		}

	}

}
